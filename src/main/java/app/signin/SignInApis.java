package app.signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApis {
    public static final D1.a_2.g_2 signInClientKey = new D1.a_2.g_2();

    public static final D1.a_2.g_2 signInInternalClientKey = new D1.a_2.g_2();

    public static final D1.a_2.a_3 signInClientBuilder = new SignInClientBuilder();

    /**
     * Package-private; requesting a client through signInInternalApi always ends in an exception
     * from this builder.
     */
    static final D1.a_2.a_3 signInInternalClientBuilder = new UnsupportedClientBuilder();

    public static final Scope profileScope = new Scope("profile");

    public static final Scope emailScope = new Scope("email");

    /**
     * Each API pairs one builder with its own client key.
     */
    public static final D1.a_2 signInApi =
            new D1.a_2("SignIn.API", signInClientBuilder, signInClientKey);

    public static final D1.a_2 signInInternalApi =
            new D1.a_2("SignIn.INTERNAL_API", signInInternalClientBuilder, signInInternalClientKey);
}
