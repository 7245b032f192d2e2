/*
 * Static registry of the two sign-in Api descriptors, each pairing a display name, a client
 * builder and its own ClientKey, plus the profile and email scopes.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class SignInApis {
    public static final Api.ClientKey signInClientKey = new Api.ClientKey();

    public static final Api.ClientKey signInInternalClientKey = new Api.ClientKey();

    public static final Api.AbstractClientBuilder signInClientBuilder = new SignInClientBuilder();

    /**
     * Builds no client: requesting the internal Api ends in an exception from this builder.
     */
    static final Api.AbstractClientBuilder signInInternalClientBuilder = new UnsupportedClientBuilder();

    public static final Scope profileScope = new Scope("profile");

    public static final Scope emailScope = new Scope("email");

    public static final Api signInApi =
            new Api("SignIn.API", signInClientBuilder, signInClientKey);

    public static final Api signInInternalApi =
            new Api("SignIn.INTERNAL_API", signInInternalClientBuilder, signInInternalClientKey);
}
