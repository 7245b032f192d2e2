/*
 * Memoizes a javax.inject Provider. The first get() calls the wrapped provider under a lock,
 * caches the result in a volatile field and drops the delegate, and later calls return the cached
 * value without locking.
 */
package app.inject;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
   private static final Object SENTINEL = new Object();
   private volatile Provider delegate;
   private volatile Object value;

   private DoubleCheck(Provider delegate) {
      this.value = SENTINEL;
      this.delegate = delegate;
   }

   /**
    * If the delegate re-enters get() on the same thread, the inner call stores its value first.
    * The outer call then accepts only that identical object: inner A then outer A passes, but
    * inner A then outer B throws.
    */
   private static Object resolveScoped(Object current, Object created) {
      if (current == SENTINEL || current == created) {
         return created;
      } else {
         throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + created + ". This is likely due to a circular dependency.");
      }
   }

   // Double-checked locking: the delegate is asked at most once, then released.
   @Override
   public Object get() {
      Object result = this.value;
      if (result == SENTINEL) {
         synchronized (this) {
            result = this.value;
            if (result == SENTINEL) {
               result = this.delegate.get();
               this.value = resolveScoped(this.value, result);
               this.delegate = null;
            }
         }
      }

      return result;
   }

   public static Provider create(Provider provider) {
      Preconditions.requireNonNullInstance(provider);
      // An existing DoubleCheck is returned as is, so caching is not layered twice.
      return provider instanceof DoubleCheck ? provider : new DoubleCheck(provider);
   }
}
