// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

import android.content.Context;

/** Whether ads may be loaded: once the SDK stand-in has started. */
public class AdsHelper {

    public static boolean isEnabled(Context context) {
        return SdkInitializer.started;
    }
}
