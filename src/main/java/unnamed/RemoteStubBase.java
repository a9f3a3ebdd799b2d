/*
 * Serves incoming binder calls. The constructor registers this object under its descriptor, and
 * onTransact checks the caller's interface token on call codes before passing them to the
 * subclass's dispatchTransaction. Binder's own handling covers every other code.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The receiving side of a binder interface: checks each call's interface token, then hands the
 * call to dispatchTransaction.
 */
public abstract class RemoteStubBase extends Binder implements IInterface {

    protected RemoteStubBase(String descriptor) {
        // Registering lets queryLocalInterface return this object to callers in the same process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            // Throws SecurityException when the parcel's token names another interface.
            data.enforceInterface(getInterfaceDescriptor());
            if (dispatchTransaction(code, data, reply, flags)) {
                return true;
            }
        }
        // Reached for system codes and for codes the subclass declines; Binder answers the
        // standard ones and returns false for the rest.
        return super.onTransact(code, data, reply, flags);
    }

    /** Handles one call; false for a code this interface does not take. */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
