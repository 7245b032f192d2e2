/*
 * Static factory that wraps a Continuation in a single-shot OutcomeReceiver for Android callbacks.
 */
package app.coroutines;

import android.os.OutcomeReceiver;

import app.coroutines2.Continuation;

public abstract class OutcomeReceivers {
   public static final OutcomeReceiver toOutcomeReceiver(Continuation continuation) {
      return new ContinuationOutcomeReceiver(continuation);
   }
}
