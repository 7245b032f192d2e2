/*
 * A Play services client that takes a result callback and starts sign-in.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.zae;

public interface SignInClient extends Api.Client {

    void setResultCallback(zae resultCallback);

    void requestSignIn();
}
