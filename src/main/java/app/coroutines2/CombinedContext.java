/*
 * Stores a context as a left-leaning chain of pairs, with the oldest element deepest on the left.
 * plus folds the added context into the receiver one element at a time, removing that element's
 * key before appending it, so keys stay unique. get searches newest first, and minusKey returns
 * the same instance when the key is absent.
 */
package app.coroutines2;

import kotlin.jvm.functions.Function2;

/**
 * A context of several elements: the ones on the left and one more. An element added under a key
 * already present replaces the earlier one.
 */
final class CombinedContext implements CoroutineContext {
    private final CoroutineContext left;
    private final Element element;

    CombinedContext(CoroutineContext left, Element element) {
        this.left = left;
        this.element = element;
    }

    static CoroutineContext plus(CoroutineContext self, CoroutineContext context) {
        // Skips the fold when nothing is added.
        if (context == EmptyCoroutineContext.INSTANCE) {
            return self;
        }
        // Example: with self holding A under k1 and B under k2, adding B2 under k2 gives
        // minusKey(k2) = A, and then a pair of A and B2.
        Function2 add = (acc, added) -> {
            CoroutineContext removed = ((CoroutineContext) acc).minusKey(((Element) added).getKey());
            return removed == EmptyCoroutineContext.INSTANCE ? added : new CombinedContext(removed, (Element) added);
        };
        return (CoroutineContext) context.fold(self, add);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public Element get(Key key) {
        Element found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(newLeft, element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return plus(this, context);
    }
}
