/*
 * Builds the client for the public sign-in Api, passing the given looper, settings and callbacks
 * on to SignInClientImpl.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    /**
     * The cast throws ClassCastException unless the options are GoogleSignInOptions; the client is
     * always a SignInClientImpl.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // A null options object passes this cast, since casting null never throws.
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions)options;
        // The extra bundle is derived from the same ClientSettings passed as settings.
        return new SignInClientImpl(context, looper, true, settings, SignInClientImpl.createBundleFromClientSettings(settings), connectionCallbacks, failedListener);
    }
}
