/*
 * Terminal state carrying the exception that ended the store.
 */
package datastore;

import kotlin.jvm.internal.Intrinsics;

public final class FinalState extends State {
    private final Throwable exception;

    public FinalState(Throwable finalException) {
        // Uses the largest int as its state value.
        super(Integer.MAX_VALUE, null);
        Intrinsics.checkNotNull(finalException, "finalException");
        this.exception = finalException;
    }

    public final Throwable getException() {
        return this.exception;
    }
}
