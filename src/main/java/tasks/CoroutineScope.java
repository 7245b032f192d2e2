/*
 * A single-method interface; implementations supply the context of the scope's work.
 */
package tasks;

import app.coroutines2.CoroutineContext;

/**
 * The scope a store belongs to.
 */
public interface CoroutineScope {
    CoroutineContext getCoroutineContext();
}
