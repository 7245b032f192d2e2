/*
 * Read-only store that can also transform a given object.
 */
package datastore;

import app.coroutines2.Continuation;

public interface TransformingStore extends ReadOnlyStore {
    Object transformData(Object obj, Continuation continuation);
}
