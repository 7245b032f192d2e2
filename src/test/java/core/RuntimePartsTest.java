/*
 * Exercises small runtime pieces directly through their public calls: Pair, the Result encoding
 * and Version, a synchronized lazy value, coroutine contexts and keys, starting a coroutine body,
 * the DoubleCheck scoped provider with its null checks, and opening a file source. Each test
 * builds its own objects, so no state is shared between tests. Recorder plays the completion
 * continuation that receives results, and Name is a context element stored under a key chosen by
 * the caller.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import kotlin.jvm.functions.Function2;
import okio.Okio;

import org.junit.Test;

import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines2.ContextElement;
import app.coroutines2.ContextKey;
import app.coroutines2.Continuation;
import app.coroutines2.CoroutineContext;
import app.coroutines2.CoroutineStartKt;
import app.coroutines2.EmptyCoroutineContext;
import app.inject.DoubleCheck;
import app.inject.Preconditions;
import app.io.FileSourceUtils;

/**
 * The library-like runtime parts, through their public calls.
 */
public class RuntimePartsTest {

    /**
     * A context element that carries a label, so fold results show which elements are present and
     * in what order; the key is passed in, so two Names can sit under different keys.
     */
    static final class Name extends ContextElement {
        /**
         * Shared key for most elements here; every other anonymous Key made in the tests is a
         * separate object that does not match it.
         */
        static final CoroutineContext.Key KEY = new CoroutineContext.Key() { };
        final String name;

        Name(CoroutineContext.Key key, String name) {
            super(key);
            this.name = name;
        }
    }

    /** Records what a continuation is resumed with. */
    public static final class Recorder implements Continuation {
        /**
         * Every value passed to resumeWith, in call order; it stays empty when the coroutine body
         * suspends.
         */
        public final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            // An empty context is enough for the completions here.
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object obj) {
            results.add(obj);
        }
    }

    @Test
    public void pairResultAndVersion() {
        assertEquals(new Pair(3, null), new Pair(3, null));
        assertNotEquals(new Pair(3, 5), new Pair(5, 3));
        // The hash is 31 times the first part plus the second: 3 * 31 + 5 = 98, which also makes
        // (3, 5) and (5, 3) hash apart (5 * 31 + 3 = 158).
        assertEquals(3 * 31 + 5, new Pair(3, 5).hashCode());
        assertEquals("(a, null)", new Pair("a", null).toString());

        IOException cause = new IOException("disk");
        // A failure is an ordinary object holding the exception, so it travels through the same
        // Object slot as a success value.
        Object failure = ResultKt.createFailure(cause);
        assertTrue(Result.isFailure(failure));
        assertSame(cause, Result.exceptionOrNull(failure));
        assertNull(Result.exceptionOrNull(Result.success("value")));
        // A plain value counts as a success, so throwOnFailure returns without throwing; for a
        // failure it throws the very cause, not a wrapper.
        ResultKt.throwOnFailure("value");
        try {
            ResultKt.throwOnFailure(failure);
            fail();
        } catch (Throwable thrown) {
            assertSame(cause, thrown);
        }

        assertEquals("2.1.10", Version.CURRENT.toString());
        // 131338 equals 2 * 65536 + 1 * 256 + 10, one byte-sized step per part; parts outside 0 to
        // 255, checked in the loop below, are refused.
        assertEquals(131338, Version.CURRENT.hashCode());
        assertTrue(new Version(2, 1, 9).compareTo(Version.CURRENT) < 0);
        assertTrue(new Version(2, 2, 0).compareTo(Version.CURRENT) > 0);
        assertEquals(new Version(2, 1, 10), Version.CURRENT);
        // Each row puts one part just outside the 0 to 255 range: a major that is too large, a
        // negative minor, a patch that is too large.
        for (int[] bad : new int[][] {{256, 0, 0}, {0, -1, 0}, {0, 0, 256}}) {
            try {
                new Version(bad[0], bad[1], bad[2]);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void lazyComputesOnceAcrossThreadsAndRetriesAfterAFailure() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The initializer fails on its first run and returns "value 2" on its second, so the call
        // count shows how many times it ran.
        SynchronizedLazyImpl lazy = new SynchronizedLazyImpl(() -> {
            if (calls.incrementAndGet() == 1) {
                throw new IllegalStateException("first try fails");
            }
            return "value " + calls.get();
        }, null);
        // Before a value exists, toString reports that instead of running the initializer.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        try {
            lazy.getValue();
            fail();
        } catch (IllegalStateException expected) {
        }
        // The failed run left nothing stored, so the next getValue runs the initializer again.
        assertFalse(lazy.isInitialized());
        // The latch holds all eight threads until countDown, so their getValue calls overlap as
        // closely as possible.
        CountDownLatch start = new CountDownLatch(1);
        List<Thread> threads = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Thread thread = new Thread(() -> {
                try {
                    start.await();
                } catch (InterruptedException e) {
                    return;
                }
                Object value = lazy.getValue();
                // The list is not thread-safe, so each add is made under its own lock.
                synchronized (seen) {
                    seen.add(value);
                }
            });
            thread.start();
            threads.add(thread);
        }
        start.countDown();
        for (Thread thread : threads) {
            thread.join();
        }
        // Exactly one more run despite eight concurrent callers: one thread initialized the value
        // and the rest received the stored one.
        assertEquals(2, calls.get());
        assertEquals(8, seen.size());
        assertTrue(seen.stream().allMatch("value 2"::equals));
        assertEquals("value 2", lazy.toString());
    }

    @Test
    public void contextsFoldGetMinusAndPlus() {
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // Folding an empty context never calls the operation, so the initial value comes back
        // unchanged.
        assertEquals("start", empty.fold("start", (acc, element) -> acc + "!"));
        assertNull(empty.get(Name.KEY));
        assertSame(empty, empty.minusKey(Name.KEY));
        Name a = new Name(Name.KEY, "a");
        // Adding to the empty context yields the element itself, not a wrapper, as assertSame
        // shows.
        assertSame(a, empty.plus(a));

        // A single element is itself a context: it answers get for its own key and becomes empty
        // when that key is removed, while removing a key it does not hold gives it back unchanged.
        assertSame(a, a.get(Name.KEY));
        assertSame(empty, a.minusKey(Name.KEY));
        CoroutineContext.Key otherKey = new CoroutineContext.Key() { };
        assertSame(a, a.minusKey(otherKey));
        Name b = new Name(otherKey, "b");
        CoroutineContext both = a.plus(b);
        assertSame(a, both.get(Name.KEY));
        assertSame(b, both.get(otherKey));
        // Fold visits the elements in the order they were added: a, then b.
        assertEquals("ab", both.fold("", (acc, element) -> acc + ((Name) element).name));
        assertSame(b, both.minusKey(Name.KEY));
        Name replacement = new Name(Name.KEY, "c");
        // Adding c under a's key drops a and places c after b, hence "bc" rather than "cb".
        assertEquals("bc", both.plus(replacement).fold("", (acc, element) -> acc + ((Name) element).name));

        // A key made on a base key matches elements under itself and under the base key.
        ContextKey derived = new ContextKey(Name.KEY, element -> element instanceof Name ? element : null) { };
        // nested is built on derived, which is built on Name.KEY; isKey is true only for Name.KEY,
        // the key at the bottom of the chain.
        ContextKey nested = new ContextKey(derived, element -> element) { };
        assertTrue(nested.isKey(Name.KEY));
        assertFalse(nested.isKey(derived));
        // a is stored under Name.KEY, so both derived keys find it, and derived's function returns
        // the element only when it is a Name; b is not found because it sits under otherKey.
        assertSame(a, a.get(derived));
        assertSame(a, a.get(nested));
        assertNull(b.get(derived));
        // Removing by a derived key removes the element held under its base key.
        assertSame(empty, a.minusKey(derived));
    }

    @Test
    public void startCoroutineHandsTheResultOrTheFailureToTheCompletion() {
        Recorder completion = new Recorder();
        // The body ignores its continuation and returns at once, so startCoroutine passes "abab"
        // straight to the completion.
        Function2 twice = (receiver, continuation) -> receiver + "" + receiver;
        CoroutineStartKt.startCoroutine(twice, "ab", completion);
        assertEquals(Arrays.asList("abab"), completion.results);

        Recorder failed = new Recorder();
        IllegalStateException boom = new IllegalStateException("boom");
        // An exception thrown by the body is not propagated to the caller; it reaches the
        // completion as a failure result.
        CoroutineStartKt.startCoroutine((receiver, continuation) -> {
            throw boom;
        }, null, failed);
        assertSame(boom, Result.exceptionOrNull(failed.results.get(0)));

        Recorder suspended = new Recorder();
        // Returning the suspended marker means the body will resume later, so the completion
        // receives nothing yet.
        CoroutineStartKt.startCoroutine((receiver, continuation) -> CoroutineSingletons.COROUTINE_SUSPENDED, null, suspended);
        assertTrue(suspended.results.isEmpty());
    }

    @Test
    public void doubleCheckAsksItsProviderOnceAndRefusesARecursiveSecondValue() {
        AtomicInteger calls = new AtomicInteger();
        // The inner provider is called only on the first get, and both gets return the same
        // StringBuilder instance.
        Provider once = DoubleCheck.create(() -> new StringBuilder("made " + calls.incrementAndGet()));
        assertSame(once.get(), once.get());
        assertEquals(1, calls.get());
        // Wrapping a DoubleCheck again returns it unchanged instead of adding a layer.
        assertSame(once, DoubleCheck.create(once));

        Provider[] self = new Provider[1];
        // Each call bumps the counter and, while it is below 4, calls get on itself again. The
        // fourth level returns "inner"; the level above then returns "inner+", a different value
        // for the same scoped provider, and get throws.
        self[0] = DoubleCheck.create(() -> calls.incrementAndGet() < 4 ? self[0].get() + "+" : "inner");
        try {
            self[0].get();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("Scoped provider was invoked recursively"));
        }

        try {
            DoubleCheck.create(null);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // The message is the fully qualified class name followed by "must be set".
            Preconditions.checkNotNullSet(null, String.class);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("java.lang.String must be set", expected.getMessage());
        }
        try {
            Preconditions.checkProvidesNonNull(null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Cannot return null from a non-@Nullable @Provides method", expected.getMessage());
        }
        // A non-null value is returned as given.
        assertEquals("x", Preconditions.checkProvidesNonNull("x"));
    }

    @Test
    public void sourceReadsTheFile() throws Exception {
        File file = File.createTempFile("source", ".txt");
        // The content is written as UTF-8 with non-ASCII letters, so readUtf8 has to decode
        // multi-byte characters.
        Files.write(file.toPath(), "zawartość".getBytes("UTF-8"));
        assertEquals("zawartość", Okio.buffer(FileSourceUtils.openSource(okio.Path.get(file))).readUtf8());
        // Once the file is gone, openSource throws FileNotFoundException when opening, before any
        // read.
        file.delete();
        try {
            FileSourceUtils.openSource(okio.Path.get(file));
            fail();
        } catch (java.io.FileNotFoundException expected) {
        }
    }
}
