/*
 * Base for a coroutine context element that stores its own key. getKey returns the key given to
 * the constructor, and fold, get, minusKey and plus all delegate to DefaultImpls, so a subclass
 * only needs to supply the key. The constructor rejects a null key through Intrinsics.
 */
package app.coroutines2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextElement implements CoroutineContext.Element {
   private final CoroutineContext.Key key;

   public ContextElement(CoroutineContext.Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      this.key = key;
   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      return DefaultImpls.fold(this, initial, operation);
   }

   @Override
   public CoroutineContext.Element get(Key key) {
      return DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext.Key getKey() {
      return this.key;
   }

   @Override
   public CoroutineContext minusKey(Key key) {
      return DefaultImpls.minusKey(this, key);
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return DefaultImpls.plus(this, context);
   }
}
