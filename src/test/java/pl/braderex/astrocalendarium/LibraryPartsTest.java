/*
 * Runs, on the Android test host, the library-style helpers that need its classes: an
 * OutcomeReceiver that resumes a continuation, a clickable span that reports an accessibility
 * action, and a factory that picks the platform service by SDK level.
 */
package pl.braderex.astrocalendarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.OutcomeReceiver;

import java.util.List;

import org.junit.Test;

import app.coroutines.OutcomeReceivers;
import app.span.AccessibleClickSpan;
import compat.VersionAwareFactory;
import core.Result;
import core.RuntimePartsTest;
import modern.ModernPlatformService;

/**
 * The library-like parts that need the Android host.
 */
public class LibraryPartsTest extends AppTest {

    @Test
    public void outcomeReceiverResumesOnceWithTheResultOrTheFailure() {
        RuntimePartsTest.Recorder continuation = new RuntimePartsTest.Recorder();
        // Both receivers resume the same Recorder, so its results list grows across the test and
        // the failure lands at index 1.
        List<Object> resumed = continuation.results;
        OutcomeReceiver receiver = OutcomeReceivers.toOutcomeReceiver(continuation);
        receiver.onResult("done");
        // Only the first outcome counts: this later error is ignored, as is the late result after
        // the failure below.
        receiver.onError(new RuntimeException("late"));
        assertEquals(1, resumed.size());
        assertEquals("done", resumed.get(0));

        RuntimeException error = new RuntimeException("failed");
        OutcomeReceiver failing = OutcomeReceivers.toOutcomeReceiver(continuation);
        failing.onError(error);
        failing.onResult("late");
        assertEquals(2, resumed.size());
        assertSame(error, Result.exceptionOrNull(resumed.get(1)));
        assertEquals("ContinuationOutcomeReceiver(outcomeReceived = true)", failing.toString());
    }

    @Test
    public void spanClickReportsItsActionAndId() {
        int[] action = new int[1];
        Bundle[] arguments = new Bundle[1];
        // onClick works with a null view and hands the callback the action id 7 and a Bundle
        // carrying the span id 42.
        new AccessibleClickSpan(42, (actionId, bundle) -> {
            action[0] = actionId;
            arguments[0] = bundle;
        }, 7).onClick(null);
        assertEquals(7, action[0]);
        assertEquals(42, arguments[0].getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }

    @Test
    public void theServiceFollowsTheSdk() {
        // The host runs SDK 35.
        assertTrue(new VersionAwareFactory().createService() instanceof ModernPlatformService);
    }
}
