/*
 * Base for client-side Binder proxies. Each call gets a parcel headed with the interface token
 * from obtainParcel, fills in its arguments, then sends it with transactWithReply or transactVoid,
 * both of which always recycle the request parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The interface token lets the receiving stub check the descriptor, so subclasses must start
     * from this parcel rather than calling Parcel.obtain themselves.
     */
    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * The caller owns the returned reply and must recycle it; on failure it is recycled here.
     * readException rethrows any exception the remote side wrote into the reply.
     */
    protected final Parcel transactWithReply(int transactionId, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(transactionId, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } catch (RemoteException e) {
            reply.recycle();
            // RemoteException is checked, and sneakyThrow lets it leave unwrapped without a throws
            // clause.
            throw sneakyThrow(e);
        } finally {
            data.recycle();
        }
    }

    /**
     * Both parcels are recycled in finally, so nothing can be read from the reply once this
     * returns.
     */
    protected final void transactVoid(int transactionId, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(transactionId, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
