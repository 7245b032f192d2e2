/*
 * Contract for writing data through a transform, suspending through the continuation.
 */
package datastore;

import app.coroutines2.Continuation;
import kotlin.jvm.functions.Function2;

public interface DataWriter {
    Object writeData(Function2 transform, Continuation continuation);
}
