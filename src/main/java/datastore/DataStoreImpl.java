/*
 * Serializes reads and updates of one DataStorage under a single lock and caches the current value
 * in state. currentData is the single read path: it returns cached Data, rethrows a FinalState's
 * exception, or reads storage, running every initializer once before the first successful read.
 * update reads through currentData and runs the transform with an UpdateGuard in its context. It
 * writes only when equals reports a change and returns the outcome through a Completable. getData
 * gives a Flow that emits the current value once per collection.
 */
package datastore;

import java.util.List;
import java.util.Objects;

import app.coroutines2.Continuation;
import app.coroutines2.CoroutineContext;
import flows.Flow;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tasks.Completable;
import tasks.CoroutineScope;

/**
 * A store over one DataStorage. Its initializers (the migrations) run before the first read;
 * updates run one at a time, each transform seeing the data the last one left. A failed read
 * leaves a ReadExceptionState, and the next call reads again. Transforms answer at once: a
 * suspended one is not supported.
 */
final class DataStoreImpl implements DataActor {
    private final DataStorage storage;
    private final List initializers;
    private final CorruptionHandler corruptionHandler;
    private final CoroutineScope scope;
    /**
     * Guards state and initialized, and every call of currentData happens inside it.
     */
    private final Object lock = new Object();
    /**
     * Set only after all initializers return, so a failure in one leaves it false and the whole
     * list runs again on the next read.
     */
    private boolean initialized;
    private State state;

    /**
     * The data as last read or written, with its version.
     */
    private static final class Data extends State {
        final Object value;

        Data(Object value, int version) {
            super(version, null);
            this.value = value;
        }
    }

    DataStoreImpl(DataStorage storage, List initializers, CorruptionHandler corruptionHandler, CoroutineScope scope) {
        this.storage = storage;
        this.initializers = initializers;
        this.corruptionHandler = corruptionHandler;
        this.scope = scope;
    }

    /**
     * The transform sees the given context, while resumption still goes to the caller's
     * continuation.
     */
    private static Continuation withContext(Continuation continuation, CoroutineContext context) {
        return new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object obj) {
                continuation.resumeWith(obj);
            }
        };
    }

    /**
     * Gives 0 before the first read; otherwise the version comes from the current state.
     */
    private int version() {
        return state == null ? 0 : state.getValue();
    }

    /**
     * Always reads the file anew. On CorruptionException the handler's replacement is written and
     * returned; any other failure goes back through FileStorage.rethrow.
     */
    private Object readWithRecovery(Continuation continuation) {
        try {
            return storage.readDataFromScratch(continuation);
        } catch (Throwable failure) {
            if (!(failure instanceof CorruptionException)) {
                throw FileStorage.rethrow(failure);
            }
            Object replacement = corruptionHandler.handleCorruption((CorruptionException) failure, continuation);
            // The mapper ignores the previous value, so the stored data becomes exactly the
            // replacement.
            return storage.writeTo(previous -> replacement, continuation);
        }
    }

    // Must hold lock.
    private Object currentData(Continuation continuation) {
        // A cached value answers without touching storage.
        if (state instanceof Data) {
            return ((Data) state).value;
        }
        if (state instanceof FinalState) {
            throw FileStorage.rethrow(((FinalState) state).getException());
        }
        try {
            Object data = readWithRecovery(continuation);
            // Initializers write through storage.writeTransform, which updates storage's own
            // cache. That is why the readData after them returns the migrated value and not what
            // readWithRecovery gave.
            if (!initialized) {
                DataWriter api = (transform, writeContinuation) -> storage.writeTransform(transform, writeContinuation);
                for (Object initializer : initializers) {
                    ((Function2) initializer).invoke(api, continuation);
                }
                initialized = true;
                data = storage.readData(continuation);
            }
            // Reading keeps the version; only an update that changes the data raises it.
            state = new Data(data, version());
            return data;
        } catch (Throwable failure) {
            // The failure keeps the current version and still reaches the caller.
            state = new ReadExceptionState(failure, version());
            throw FileStorage.rethrow(failure);
        }
    }

    @Override
    public Object update(Function2 transform, Continuation continuation) {
        CoroutineContext callerContext = continuation.getContext();
        // A guard in the caller's context means this call comes from inside a transform;
        // assertNotNested decides whether that is allowed for this store.
        UpdateGuard guard = (UpdateGuard) callerContext.get(UpdateGuard.Companion.Key.INSTANCE);
        if (guard != null) {
            guard.assertNotNested(this);
        }
        Message.UpdateMessage message = new Message.UpdateMessage(transform, new Completable(), state, callerContext);
        synchronized (lock) {
            try {
                // Holding the lock across read, transform and write makes updates run one at a
                // time, each seeing the last one's result.
                Object current = currentData(continuation);
                // The transform runs with this store's guard, so a nested update on it is refused.
                Continuation guarded = withContext(continuation, message.getCallerContext().plus(new UpdateGuard(guard, this)));
                Object newData = message.getTransform().invoke(current, guarded);
                // Equal results skip the write and keep the version. For example, at version 3 a
                // transform that returns an unequal value writes it and leaves version 4.
                if (!Objects.equals(current, newData)) {
                    storage.writeTo(previous -> newData, continuation);
                    state = new Data(newData, version() + 1);
                }
                // The ack is completed inside the lock, so the await below returns without
                // blocking.
                message.getAck().complete(newData);
            } catch (Throwable failure) {
                // A failure in reading, the transform or the write reaches the caller through the
                // ack and leaves state as it was.
                message.getAck().completeExceptionally(failure);
            }
        }
        // Returns the new data, or rethrows the failure recorded above.
        return message.getAck().await();
    }

    @Override
    public Flow getData() {
        // Each collection reads under the lock but calls the collector after releasing it, so the
        // collector never runs while holding the store's lock.
        return (collector, continuation) -> {
            Object data;
            synchronized (lock) {
                data = currentData(continuation);
            }
            collector.invoke(data, continuation);
            return Unit.INSTANCE;
        };
    }
}
