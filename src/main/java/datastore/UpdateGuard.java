/*
 * Coroutine context element marking that an update on a given store is in progress. Each guard
 * links to the guard of the enclosing update, forming a chain. assertNotNested walks that chain
 * and throws when the same store appears, which stops an update from starting inside another
 * update on the same store.
 */
package datastore;

import app.coroutines2.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateGuard implements CoroutineContext.Element {
    /**
     * Shared companion whose nested Key is the context key for every guard.
     */
    public static final Companion companion = new Companion(null);
    private static final String nestedUpdateError = "Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.";
    /**
     * Guard of the enclosing update, or null for the outermost one.
     */
    private final UpdateGuard parent;
    private final DataStoreImpl store;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final class Key implements CoroutineContext.Key {
            /**
             * Single key instance; getKey returns it for every guard.
             */
            public static final Key INSTANCE = new Key();

            private Key() {
            }
        }
    }

    public UpdateGuard(UpdateGuard parent, DataStoreImpl instance) {
        Intrinsics.checkNotNull(instance, "instance");
        this.parent = parent;
        this.store = instance;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        // Standard element behaviour is delegated to the library's default implementations.
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return Companion.Key.INSTANCE;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    // Walks the chain of enclosing updates and fails if the same store is already updating.
    public final void assertNotNested(DataActor candidate) {
        Intrinsics.checkNotNull(candidate, "candidate");
        // Compares by reference, so only the very same store instance counts as nested.
        if (this.store == candidate) {
            throw new IllegalStateException(nestedUpdateError);
        }
        // For a chain A with parent B, a candidate equal to B's store passes A, recurses into B
        // and throws there.
        UpdateGuard updateGuard = this.parent;
        if (updateGuard != null) {
            updateGuard.assertNotNested(candidate);
        }
    }
}
