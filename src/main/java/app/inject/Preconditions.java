/*
 * Static null checks used by the injection code, each throwing its own exception type and message.
 */
package app.inject;

public abstract class Preconditions {
   /**
    * Only the type's canonical name goes into the message.
    */
   public static void checkNotNullSet(Object instance, Class type) {
      if (instance == null) {
         throw new IllegalStateException(type.getCanonicalName() + " must be set");
      }
   }

   /**
    * Returns its argument so the check can be chained into an assignment or a call.
    */
   public static Object requireNonNullInstance(Object instance) {
      if (instance != null) {
         return instance;
      } else {
         throw new NullPointerException();
      }
   }

   public static Object checkProvidesNonNull(Object instance) {
      if (instance != null) {
         return instance;
      } else {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
   }
}
