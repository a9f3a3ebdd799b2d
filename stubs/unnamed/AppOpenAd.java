// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

/**
 * An app-open ad. A load always succeeds: the answer reaches the caller through
 * AppOpenAdLoadCallbackStub, by a binder transaction. A shown ad counts as dismissed when the main
 * looper next runs, as if the user had closed it.
 */
public class AppOpenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Uses none of its arguments, so every ad unit, request and orientation gets the same ad; the
     * real SDK fetches an ad for the given unit over the network.
     */
    public static void load(Context context, String adUnitId, AppOpenAdRequest request, int orientation, final LoadCallback loadCallback) {
        AppOpenAdLoadCallbackStub stub = new AppOpenAdLoadCallbackStub() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAdInterface appOpenAd) {
                loadCallback.onAdLoaded(new AppOpenAd());
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.internal.ads.a error) {
                loadCallback.onAdFailedToLoad(new LoadAdError(error.code, error.message));
            }
        };
        new AppOpenAdLoadCallbackProxy(stub).onAppOpenAdLoaded(new AppOpenAdProxy(new Binder()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public abstract static class LoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(LoadAdError loadAdError);
    }
}
