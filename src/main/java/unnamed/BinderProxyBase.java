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

    protected final Parcel obtainParcel() {
        Parcel parcelO = Parcel.obtain();
        parcelO.writeInterfaceToken(this.descriptor);
        return parcelO;
    }

    protected final Parcel transactWithReply(int transactionId, Parcel parcelO) {
        Parcel parcelI = Parcel.obtain();
        try {
            this.binder.transact(transactionId, parcelO, parcelI, 0);
            parcelI.readException();
            return parcelI;
        } catch (RuntimeException e) {
            parcelI.recycle();
            throw e;
        } catch (RemoteException e) {
            parcelI.recycle();
            throw sneakyThrow(e);
        } finally {
            parcelO.recycle();
        }
    }

    protected final void transactVoid(int transactionId, Parcel parcelO) {
        Parcel parcelI = Parcel.obtain();
        try {
            this.binder.transact(transactionId, parcelO, parcelI, 0);
            parcelI.readException();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            parcelO.recycle();
            parcelI.recycle();
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
