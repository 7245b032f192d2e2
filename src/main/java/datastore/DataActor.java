/*
 * Contract for a store that applies transforms and exposes its data as a Flow.
 */
package datastore;

import app.coroutines2.Continuation;
import flows.Flow;
import kotlin.jvm.functions.Function2;

public interface DataActor {
    Object update(Function2 transform, Continuation continuation);

    Flow getData();
}
