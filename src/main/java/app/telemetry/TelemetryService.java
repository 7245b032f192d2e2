/*
 * Wraps an IBinder and writes the telemetry call by hand in the AIDL parcel layout: the interface
 * token, a presence flag, then the parcelable. The transaction is one-way, so the method returns
 * once the binder accepts it and gets no result back.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/**
 * Client side of the client telemetry service: logTelemetryData sends the data through the binder
 * as a one-way call (transaction 1, after the interface token).
 */
public class TelemetryService implements IInterface {
    /**
     * Must match the descriptor the service side checks with enforceInterface, or that side
     * rejects the call.
     */
    static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    private final IBinder binder;

    public TelemetryService(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public void logTelemetryData(TelemetryData data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            // A parcelable argument is preceded by 1, or written as 0 alone when null.
            if (data == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            }
            // A one-way transaction has no reply, so null stands in the reply's place.
            binder.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled in finally, so the pooled parcel is returned even when transact throws
            // RemoteException.
            parcel.recycle();
        }
    }
}
