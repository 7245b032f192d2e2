package app.coroutines2;

/**
 * Receives a coroutine's result through resumeWith and exposes the context it runs in.
 */
public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
