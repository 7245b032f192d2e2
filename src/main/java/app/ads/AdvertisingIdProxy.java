/*
 * Client-side Binder proxy for the advertising-ID service. Each method writes the interface token,
 * sends one transaction under a fixed code and reads a typed value from the reply. The base class
 * recycles the request parcel, and each method here recycles the reply after reading it.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends AdvertisingIdProxyBase implements AdvertisingIdService {

    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public final String getId() throws RemoteException {
        // The reply parcel is owned here and must be recycled once its value has been read.
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        boolean enabled = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return enabled;
    }

    public final boolean setOptOut(boolean isOptedOut) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeBoolean(data, isOptedOut);
        Parcel reply = transactAndReadException(2, data);
        // The parameter is reused to hold the value that the service sends back.
        isOptedOut = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return isOptedOut;
    }
}
