/*
 * Adapts an Android OutcomeReceiver callback to a coroutine Continuation. The AtomicBoolean state
 * records whether an outcome has arrived, and each callback flips it with compareAndSet before
 * resuming, so at most one resumeWith call reaches the continuation.
 */
package app.coroutines;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import app.coroutines2.Continuation;
import core.Result;
import core.ResultKt;

// Only the first outcome resumes the continuation; later ones are ignored.
final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
   private final Continuation continuation;

   public ContinuationOutcomeReceiver(Continuation continuation) {
      // False means no outcome yet; toString reports this flag.
      super(false);
      this.continuation = continuation;
   }

   @Override
   public void onResult(Object result) {
      if (this.compareAndSet(false, true)) {
         this.continuation.resumeWith(Result.success(result));
      }

   }

   @Override
   public void onError(Throwable error) {
      if (this.compareAndSet(false, true)) {
         // The continuation resumes with the failure object that createFailure builds from the
         // error, not with a plain value.
         this.continuation.resumeWith(Result.success(ResultKt.createFailure(error)));
      }

   }

   @Override
   public String toString() {
      return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ')';
   }
}
