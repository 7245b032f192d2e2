/*
 * Defines a context as an immutable key-to-element set, with Element as the one-entry case and
 * CombinedContext as the many-entry case. DefaultImpls gives each element its one-entry behaviour,
 * and plus on an element either builds a CombinedContext or replaces the element.
 */
package app.coroutines2;

import kotlin.jvm.functions.Function2;

/**
 * A set of elements, each stored under its own key. An element is a context holding just itself.
 */
public interface CoroutineContext {
    /**
     * Passes the accumulator and each element, oldest first, to operation and returns the last
     * result.
     */
    Object fold(Object initial, Function2 operation);

    Element get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext context);

    interface Key {
    }

    interface Element extends CoroutineContext {
        Key getKey();

        /**
         * What every element does as a one-entry context; elements call these from their methods.
         */
        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static Object fold(Element element, Object initial, Function2 operation) {
                return operation.invoke(initial, element);
            }

            // A ContextKey also finds elements stored under its top base key.
            public static Element get(Element element, Key key) {
                if (key instanceof ContextKey) {
                    ContextKey contextKey = (ContextKey) key;
                    return contextKey.isKey(element.getKey()) ? contextKey.castElement(element) : null;
                }
                return element.getKey() == key ? element : null;
            }

            public static CoroutineContext minusKey(Element element, Key key) {
                // Returning the element itself when the key does not match keeps reference
                // equality, which CombinedContext.minusKey checks to detect that nothing changed.
                return get(element, key) != null ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plus(Element element, CoroutineContext context) {
                return CombinedContext.plus(element, context);
            }
        }
    }
}
