/*
 * XORs a stream with a repeating key while copying it to the output, so running it twice with the
 * same key gives back the input.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The older config format: each byte XORed with the key's bytes in turn. The same call encodes
 * and decodes.
 */
public class KeyedStreamCodec {

    public static void process(String key, InputStream input, OutputStream output) throws IOException {
        // The key must hold at least one byte; with none, the modulo below throws
        // ArithmeticException on the first byte.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] buffer = new byte[1024];
        // Position carries over between reads, so the key cycle continues across buffers: with a
        // 3-byte key, byte 1024 uses key byte 1.
        long position = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            for (int i = 0; i < read; i++, position++) {
                buffer[i] ^= keyBytes[(int) (position % keyBytes.length)];
            }
            output.write(buffer, 0, read);
        }
        output.flush();
    }
}
