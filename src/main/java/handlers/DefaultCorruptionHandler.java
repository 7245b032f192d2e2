/*
 * throwOnFailure on a failure result throws the CorruptionException, so the read fails with it,
 * and the null return is reached only if that call returns.
 */
package handlers;

import app.coroutines2.Continuation;
import core.ResultKt;
import datastore.CorruptionException;
import datastore.CorruptionHandler;

/**
 * The handler of a store created without one: the corruption is not repaired but rethrown.
 */
public final class DefaultCorruptionHandler implements CorruptionHandler {
    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        ResultKt.throwOnFailure(ResultKt.createFailure(corruptionException));
        return null;
    }
}
