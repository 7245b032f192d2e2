/*
 * Play services API client for telemetry logging. log() wraps the data in a
 * TelemetryCallbackAdapter and packages it as a TaskApiCall with the shared call features. It then
 * hands the call to doWrite, which returns the Task that tracks delivery. Every instance shares
 * the Api descriptor built in the static block.
 */
package app.telemetry;

import app.gms.base.FeatureSets;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

import android.content.Context;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
   public static final int API_VERSION = 0;
   private static final Api.ClientKey clientKey;
   private static final Api.AbstractClientBuilder clientBuilder;
   private static final Api api;

   public TelemetryClient(Context context, TelemetryLoggingOptions options) {
      super(context, api, options, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   @Override
   public final Task log(TelemetryData data) {
      TaskApiCall.Builder builder = TaskApiCall.builder();
      TelemetryCallbackAdapter adapter = new TelemetryCallbackAdapter(data);
      builder.setFeatures(FeatureSets.callFeatures);
      // The call is configured not to auto-resolve features that the device lacks.
      builder.setAutoResolveMissingFeatures(false);
      builder.run(adapter);
      return this.doWrite(builder.build());
   }

   static {
      // The key and the builder are created first because the Api constructor takes both.
      clientKey = new Api.ClientKey();
      clientBuilder = new TelemetryClientCallbacks();
      api = new Api("ClientTelemetry.API", clientBuilder, clientKey);
   }
}
