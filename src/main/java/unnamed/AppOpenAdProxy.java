/*
 * Wraps a remote binder under the app-open ad descriptor and adds no calls of its own.
 */
package unnamed;

import android.os.IBinder;

/**
 * An app-open ad that lives behind another binder.
 */
public class AppOpenAdProxy extends BinderProxyBase implements AppOpenAdInterface {

    public AppOpenAdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
    }
}
