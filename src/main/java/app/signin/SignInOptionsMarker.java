/*
 * Its private constructor leaves null as the only value that outside code can pass for this type.
 */
package app.signin;

/**
 * Marks GoogleSignInOptions' full constructor apart from any other of the same arguments.
 */
final class SignInOptionsMarker {
    private SignInOptionsMarker() {
    }
}
