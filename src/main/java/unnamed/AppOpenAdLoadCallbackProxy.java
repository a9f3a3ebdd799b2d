/*
 * Turns each load callback into a binder transaction. onAppOpenAdLoaded sends code 1 with the ad's
 * binder, and onAdFailedToLoad sends code 3 with the error written as a nullable parcelable.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Sends the load callbacks across a binder to an AppOpenAdLoadCallbackStub.
 */
public class AppOpenAdLoadCallbackProxy extends BinderProxyBase implements AppOpenAdLoadCallbackInterface {

    public AppOpenAdLoadCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    @Override
    public void onAppOpenAdLoaded(AppOpenAdInterface appOpenAd) {
        Parcel data = obtainParcel();
        // A null ad is sent as a null binder instead of failing on asBinder.
        data.writeStrongBinder(appOpenAd == null ? null : appOpenAd.asBinder());
        transactVoid(1, data);
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.internal.ads.a error) {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, error);
        transactVoid(3, data);
    }
}
