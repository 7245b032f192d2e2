/*
 * Starts a coroutine for block with the given receiver. The coroutine is created without
 * interception, then wrapped by intercepted, and then resumed once with a successful Unit result,
 * which starts it running. The completion continuation is handed to the created coroutine.
 */
package app.coroutines2;

import app.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

import core.Result;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineStartKt {
    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
        continuation.resumeWith(Result.success(Unit.INSTANCE));
    }
}
