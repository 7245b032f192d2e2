package app.signin;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends D1.a_2.a_3 {
    /**
     * The cast throws ClassCastException unless the options are GoogleSignInOptions; the client is
     * always a V1.a_2.
     */
    @Override
    public final D1.a_2.f_2 a(Context context, Looper looper, F1.d_2 settings, Object options, D1.f_2.a_2 connectionCallbacks, D1.f_2.b_2 failedListener) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions)options;
        return new V1.a_2(context, looper, true, settings, V1.a_2.l0(settings), connectionCallbacks, failedListener);
    }
}
