/*
 * Store resource that can read its data, suspending through the continuation.
 */
package datastore;

import app.coroutines2.Continuation;

public interface ReadOnlyStore extends StoreResource {
    Object readData(Continuation continuation);
}
