package app.signin;

import android.content.Context;
import android.os.Looper;

final class UnsupportedClientBuilder extends D1.a_2.a_3 {

    // Always fails after checking the options.
    @Override
    public final D1.a_2.f_2 a(Context context, Looper looper, F1.d_2 settings, Object options, D1.f_2.a_2 connectionCallbacks, D1.f_2.b_2 failedListener) {
        android.support.v4.media.session.b_2.a(options);
        int i = V1.a_2.M;
        // Throwing null raises a NullPointerException, so no client is ever returned from here.
        throw null;
    }
}
