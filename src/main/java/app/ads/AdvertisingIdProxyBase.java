/*
 * Base for Binder proxies. It holds the remote binder, writes the interface token and sends
 * transactions. Subclasses build a request with obtainAndWriteInterfaceToken and pass it to
 * transactAndReadException.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdvertisingIdProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected AdvertisingIdProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    /**
     * Returns the reply, which the caller must recycle; data is always recycled. readException
     * rethrows any exception the remote side wrote, and on a RuntimeException the reply is
     * recycled before rethrowing.
     */
    protected final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The token is written first so the remote side can check that the request is for its
     * interface.
     */
    protected final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
}
