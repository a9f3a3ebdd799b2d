/*
 * Receives app-open ad load results over Binder. The stub is registered under the
 * IAppOpenAdLoadCallback descriptor, asInterface turns a binder into either the local object or a
 * proxy, and dispatchTransaction unpacks incoming calls into onAppOpenAdLoaded or
 * onAdFailedToLoad.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AppOpenAdLoadCallbackStub extends RemoteStubBase implements AppOpenAdLoadCallbackInterface {
    public AppOpenAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    /**
     * Returns null for a null binder. A binder from the same process yields the object itself, so
     * calls skip parceling; otherwise a proxy is wrapped around the remote binder.
     */
    public static AppOpenAdLoadCallbackInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");

        if (iface instanceof AppOpenAdLoadCallbackInterface) {
            return (AppOpenAdLoadCallbackInterface) iface;
        }

        return new AppOpenAdLoadCallbackProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        AppOpenAdInterface appOpenAd;
        switch (code) {
            case 1:
                // A null binder becomes a null ad. Otherwise the same local-or-proxy resolution as
                // asInterface is applied, under the IAppOpenAd descriptor.
                IBinder binder = data.readStrongBinder();
                if (binder == null) {
                    appOpenAd = null;
                } else {
                    IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");

                    if (iface instanceof AppOpenAdInterface) {
                        appOpenAd = (AppOpenAdInterface) iface;
                    } else {
                        appOpenAd = new AppOpenAdProxy(binder);
                    }
                }
                onAppOpenAdLoaded(appOpenAd);
                reply.writeNoException();
                return true;

            case 2:
                data.readInt();
                reply.writeNoException();
                return true;

            case 3:
                // The failure details arrive as a parcelable rebuilt through its CREATOR.
                onAdFailedToLoad(ParcelUtils.readParcelable(data, com.google.android.gms.internal.ads.a.CREATOR));
                reply.writeNoException();
                return true;
        }
        return false;
    }
}
