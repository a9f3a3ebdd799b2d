package unnamed;

import android.os.IInterface;

/**
 * A loaded app-open ad, as it crosses a binder.
 */
public interface AppOpenAdInterface extends IInterface {
}
