/*
 * Starts coroutines built from a two-argument block. createCoroutineUnintercepted wraps block,
 * receiver and completion in a continuation that does nothing until it is resumed, and intercepted
 * hands any continuation back unchanged.
 */
package app.coroutines.intrinsics;

import app.coroutines2.Continuation;
import app.coroutines2.CoroutineContext;
import core.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntrinsicsKt {
    /**
     * A continuation that, once resumed with a success, runs block with the receiver and hands
     * its result, or its failure, to completion. A block that suspends resumes completion itself.
     */
    public static final Continuation createCoroutineUnintercepted(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new Continuation() {
            @Override
            public CoroutineContext getContext() {
                // The wrapper shares completion's context, so the block sees the same elements as
                // its caller.
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                Object outcome;
                try {
                    // A failure result throws here and lands in the catch, so completion receives
                    // a failure and block never runs.
                    ResultKt.throwOnFailure(result);
                    // completion is passed as the block's own continuation, which is why a
                    // suspended block needs no further step in this method.
                    outcome = block.invoke(receiver, completion);
                    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return;
                    }
                } catch (Throwable failure) {
                    // Exceptions thrown by block are delivered to completion as a failure rather
                    // than thrown out of resumeWith.
                    outcome = ResultKt.createFailure(failure);
                }
                // Reached with either block's direct return value or a failure, never after a
                // suspension.
                completion.resumeWith(outcome);
            }
        };
    }

    /**
     * No context here carries an interceptor, so the continuation runs where it is resumed.
     */
    public static final Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        return continuation;
    }
}
