/*
 * Client builder behind the internal sign-in Api that never returns a client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

final class UnsupportedClientBuilder extends Api.AbstractClientBuilder {

    // Always fails after checking the options.
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Null options fail here with a NullPointerException; any other options reach the throw
        // below, which throws NullPointerException too.
        Preconditions.checkNotNull(options);
        throw null;
    }
}
