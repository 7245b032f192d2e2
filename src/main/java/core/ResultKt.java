/*
 * Creates Failure outcomes and unwraps them: throwOnFailure rethrows the stored exception
 * unchanged, even a checked one, and lets success values pass.
 */
package core;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResultKt {
    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final void throwOnFailure(Object result) {
        // sneakyThrow never returns, so the outer throw is never reached.
        if (result instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure)result).exception);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
