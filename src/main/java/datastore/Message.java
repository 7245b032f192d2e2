/*
 * Messages handled by the store. UpdateMessage bundles a transform, an acknowledgement to
 * complete, the state known to the caller and the caller's coroutine context.
 */
package datastore;

import app.coroutines2.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tasks.Completable;

public abstract class Message {
    /**
     * The private constructor is reached only through the marker constructor, which subclasses
     * call with null.
     */
    private Message() {
    }

    public Message(DefaultConstructorMarker marker) {
        this();
    }

    public static final class UpdateMessage extends Message {
        private final Completable ack;
        private final CoroutineContext callerContext;
        private final State state;
        private final Function2 transform;

        /**
         * The state argument is not checked and may be null; the transform, the acknowledgement
         * and the context are required.
         */
        public UpdateMessage(Function2 transform, Completable ack, State state, CoroutineContext callerContext) {
            super(null);
            Intrinsics.checkNotNull(transform, "transform");
            Intrinsics.checkNotNull(ack, "ack");
            Intrinsics.checkNotNull(callerContext, "callerContext");
            this.transform = transform;
            this.ack = ack;
            this.state = state;
            this.callerContext = callerContext;
        }

        public final Completable getAck() {
            return this.ack;
        }

        public final CoroutineContext getCallerContext() {
            return this.callerContext;
        }

        public State getState() {
            return this.state;
        }

        public final Function2 getTransform() {
            return this.transform;
        }
    }
}
