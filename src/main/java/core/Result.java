/*
 * Encodes an outcome as a plain Object. A success is the value itself, while a failure is a
 * Failure wrapping a non-null Throwable, so isFailure and exceptionOrNull decide purely by
 * instanceof Failure. Companion carries no state.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result implements Serializable {
    public static final Companion Companion = new Companion(null);

    /**
     * No wrapper is added, so a success value that is itself a Failure reads as a failure.
     */
    public static Object success(Object value) {
        return value;
    }

    public static final Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure)result).exception : null;
    }

    public static final boolean isFailure(Object result) {
        return result instanceof Failure;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        /**
         * Two failures are equal when their exceptions are equal; a null exception is refused at
         * construction.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure)other).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
