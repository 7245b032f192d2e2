/*
 * IOException for corrupt stored data, with a required message and an optional cause.
 */
package datastore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class CorruptionException extends IOException {
    public CorruptionException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNull(message, "message");
    }

    // Bit 2 of mask means the cause was left out.
    public CorruptionException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // With mask 3, 3 & 2 is 2, so the cause is dropped; with mask 1 it is kept.
        this(message, (mask & 2) != 0 ? null : cause);
    }
}
