/*
 * Checks that shared storage is mounted, and copies a stream into an output that it then closes.
 */
package unnamed;

import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the exported config to its file.
 */
public class StreamEncryptor {

    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts; read-only media and every other state report false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Copies every byte of input to output, then flushes and closes output. */
    public static void writeTo(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } finally {
            // The output is closed even when reading or writing fails; the input is left for the
            // caller to close.
            output.close();
        }
    }
}
