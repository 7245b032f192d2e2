/*
 * Remote call body that logs one TelemetryData record. It receives the connected client and the
 * task source, forwards the data to the bound service, then completes the task.
 */
package app.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryCallbackAdapter implements RemoteCall {
   public final TelemetryData data;

   public TelemetryCallbackAdapter(TelemetryData data) {
      this.data = data;
   }

   @Override
   public final void accept(Object client, Object taskSource) throws RemoteException {
      TelemetryServiceConnection connection = (TelemetryServiceConnection)client;
      TaskCompletionSource completion = (TaskCompletionSource)taskSource;
      ((TelemetryService)connection.getService()).logTelemetryData(this.data);
      // Reached only if logTelemetryData returns without throwing. A RemoteException propagates
      // instead, and this method does not complete the task.
      completion.setResult(null);
   }
}
