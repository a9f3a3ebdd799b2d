/*
 * Keeps the tunnel's running state in the static isRunning flag and forwards each start and stop
 * to InjectorService as a START or STOP action, so the screens can read the flag instead of
 * binding.
 */
package com.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The tunnel: while it runs, InjectorService listens on the local port. isRunning tells the
 * screens whether it runs.
 */
public class MainService extends Service {

    public static boolean isRunning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        startService(new Intent(this, InjectorService.class).setAction("START"));
        // START_STICKY makes the system recreate the service after it is killed; each start
        // command sets the flag again and sends START again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        startService(new Intent(this, InjectorService.class).setAction("STOP"));
        super.onDestroy();
    }
}
