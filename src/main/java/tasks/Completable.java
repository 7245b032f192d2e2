/*
 * A one-shot result cell: a CountDownLatch of one marks completion, and result holds either the
 * value or a failure wrapper made by ResultKt.
 */
package tasks;

import java.util.concurrent.CountDownLatch;

import core.ResultKt;

/**
 * The outcome of one update: completed once, with a value or a failure, and awaited by the caller.
 */
public final class Completable {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Object result;

    /**
     * Synchronized so only the first complete or completeExceptionally takes effect; later calls
     * return false and change nothing.
     */
    public synchronized boolean complete(Object value) {
        if (done.getCount() == 0) {
            return false;
        }
        // result is volatile and written before countDown, so a waiter released by the latch reads
        // it.
        result = value;
        done.countDown();
        return true;
    }

    public boolean completeExceptionally(Throwable failure) {
        return complete(ResultKt.createFailure(failure));
    }

    /**
     * The value, or the failure rethrown.
     */
    public Object await() {
        try {
            done.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting is thrown through ResultKt.
            ResultKt.throwOnFailure(ResultKt.createFailure(e));
        }
        ResultKt.throwOnFailure(result);
        return result;
    }
}
