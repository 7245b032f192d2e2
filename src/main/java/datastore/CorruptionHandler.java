/*
 * Contract for reacting to a CorruptionException, suspending through the continuation.
 */
package datastore;

import app.coroutines2.Continuation;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException corruptionException, Continuation continuation);
}
