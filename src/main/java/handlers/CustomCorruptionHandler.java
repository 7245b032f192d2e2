/*
 * Adapts a one-argument function into a CorruptionHandler. The continuation is ignored, so
 * produceNewData must answer at once, and its result becomes the data written in place of the
 * unreadable file.
 */
package handlers;

import app.coroutines2.Continuation;
import datastore.CorruptionException;
import datastore.CorruptionHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces data that cannot be read with what produceNewData gives for the CorruptionException.
 */
public final class CustomCorruptionHandler implements CorruptionHandler {
    private final Function1 produceNewData;

    public CustomCorruptionHandler(Function1 produceNewData) {
        // A null function fails here, not at the first corruption.
        Intrinsics.checkNotNullParameter(produceNewData, "produceNewData");
        this.produceNewData = produceNewData;
    }

    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        return produceNewData.invoke(corruptionException);
    }
}
