/*
 * Sends an error message and its throwable to the Android log under one fixed tag.
 */
package unnamed;

import android.util.Log;

/**
 * Writes the app's errors to the Android log.
 */
public class Logger {

    private static final String TAG = "SocksInjector";

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
