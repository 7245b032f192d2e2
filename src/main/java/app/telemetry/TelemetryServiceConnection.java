/*
 * GmsClient subclass that binds to the client telemetry service. It names the service descriptor
 * and start action used for binding, and passes the options' extra bundle with the service
 * request. It turns the returned binder into a TelemetryService, which TelemetryCallbackAdapter
 * reaches through getService() on this connection.
 */
package app.telemetry;

import app.gms.base.FeatureSets;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceConnection extends GmsClient {
   private final TelemetryLoggingOptions options;

   public TelemetryServiceConnection(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
      // The options are kept for getGetServiceRequestExtraArgs, which runs when the service
      // request is built.
      super(context, looper, 270, settings, callbacks, failedListener);
      this.options = options;
   }

   @Override
   protected final Bundle getGetServiceRequestExtraArgs() {
      return this.options.zaa();
   }

   @Override
   protected final String getServiceDescriptor() {
      // Must match the descriptor string passed to queryLocalInterface in createServiceInterface.
      return "com.google.android.gms.common.internal.service.IClientTelemetryService";
   }

   @Override
   protected final String getStartServiceAction() {
      return "com.google.android.gms.common.telemetry.service.START";
   }

   @Override
   public final boolean usesClientTelemetry() {
      return true;
   }

   @Override
   public final int getMinApkVersion() {
      // Reported to the base client as the minimum services APK version this API needs.
      return 203400000;
   }

   // Uses the local implementation when the binder lives in this process, otherwise a proxy.
   @Override
   protected final IInterface createServiceInterface(IBinder binder) {
      TelemetryService service;
      // A null binder yields a null service rather than a proxy.
      if (binder == null) {
         service = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         if (localInterface instanceof TelemetryService) {
            service = (TelemetryService)localInterface;
         } else {
            // In this branch the binder belongs to another process, so calls go through a
            // TelemetryService that wraps it.
            service = new TelemetryService(binder);
         }
      }

      return service;
   }

   @Override
   public final Feature[] getApiFeatures() {
      return FeatureSets.apiFeatures;
   }
}
