/*
 * Key for a subtype of elements that live under a base key. castElement narrows an element through
 * the supplied safeCast function, and isKey accepts either this key or the top-most base key. Both
 * constructor arguments must be non-null.
 */
package app.coroutines2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextKey implements CoroutineContext.Key {
    private final Function1 safeCast;
    private final CoroutineContext.Key topKey;

    public ContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Nested keys share the top-most base key
        this.topKey = baseKey instanceof ContextKey ? ((ContextKey) baseKey).topKey : baseKey;
    }

    public final CoroutineContext.Element castElement(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }

    public final boolean isKey(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // For example, if key A is built on root key R and key B is built on A, then B's topKey is
        // R: isKey(B) and isKey(R) are true, but isKey(A) is false.
        return key == this || this.topKey == key;
    }
}
