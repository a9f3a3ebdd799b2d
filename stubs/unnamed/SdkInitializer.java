// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

import android.content.Context;

/** Starts the ads SDK stand-in. */
public class SdkInitializer {

    static boolean started;

    public static void initialize(Context context) {
        started = true;
    }
}
