#!/bin/sh
# One-command build: installs Debian's aapt + API 29 framework-res if missing, then builds and tests.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y aapt android-framework-res unzip
fi
exec mvn -B test "$@"
