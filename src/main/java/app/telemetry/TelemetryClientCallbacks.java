/*
 * The API framework calls buildClient when it needs a client. buildClient hands every argument
 * unchanged to a new TelemetryServiceConnection and casts the options object to
 * TelemetryLoggingOptions on the way.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/**
 * Builds the connection to the client telemetry service for TelemetryClient's API.
 */
final class TelemetryClientCallbacks extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
            ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        // The cast throws ClassCastException if the API was registered with options of another
        // type, while null passes the cast.
        return new TelemetryServiceConnection(context, looper, settings, (TelemetryLoggingOptions) options, callbacks, failedListener);
    }
}
