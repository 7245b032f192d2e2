/*
 * Storage contract: reads data, reads it again from scratch, writes a mapped value or a transform,
 * and exposes a data Flow.
 */
package datastore;

import app.coroutines2.Continuation;
import flows.Flow;
import kotlin.jvm.functions.Function2;
import app.mapping.ValueMapper;

public interface DataStorage {
    Object readData(Continuation continuation);

    Object writeTo(ValueMapper value, Continuation continuation);

    Object readDataFromScratch(Continuation continuation);

    Object writeTransform(Function2 transform, Continuation continuation);

    Flow getDataFlow();
}
