/*
 * State recording an exception raised while reading, together with its value.
 */
package datastore;

import kotlin.jvm.internal.Intrinsics;

public final class ReadExceptionState extends State {
    private final Throwable exception;

    public ReadExceptionState(Throwable readException, int value) {
        // The value is passed through unchanged, unlike FinalState, which fixes its own.
        super(value, null);
        Intrinsics.checkNotNull(readException, "readException");
        this.exception = readException;
    }

    public final Throwable getException() {
        return this.exception;
    }
}
