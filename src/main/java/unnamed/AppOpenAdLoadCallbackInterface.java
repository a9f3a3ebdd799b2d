/*
 * Declares the two ways an app-open ad load can end: success with the ad, or failure with an error
 * object.
 */
package unnamed;

import android.os.IInterface;

/**
 * Told how an app-open ad load ended.
 */
public interface AppOpenAdLoadCallbackInterface extends IInterface {

    void onAppOpenAdLoaded(AppOpenAdInterface appOpenAd);

    void onAdFailedToLoad(com.google.android.gms.internal.ads.a error);
}
