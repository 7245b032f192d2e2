package app.signin;

/**
 * A client of the sign-in API with a result callback and a sign-in request.
 */
public interface SignInClient extends D1.a_2.f_2 {

    void setResultCallback(V1.f_2 resultCallback);

    void requestSignIn();
}
