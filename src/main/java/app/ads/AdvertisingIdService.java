/*
 * Declares the three remote advertising-ID calls; each one can throw RemoteException if the Binder
 * call fails.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    boolean setOptOut(boolean isOptedOut) throws RemoteException;

    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

}
