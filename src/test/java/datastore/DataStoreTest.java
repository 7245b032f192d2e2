/*
 * Drives DataActor stores made by DataStoreFactory on a file in a fresh temporary directory. The
 * tests check that migrations run in list order before the first read, that updates are written to
 * the file and show in later stores on the same path, that unreadable content is rethrown or
 * repaired by a corruption handler, and that an update nested in an update of the same store is
 * refused. The data helper and update are called with CALLER and their results are read as soon as
 * they return, so the tests rely on them completing before they return.
 */
package datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.coroutines2.Continuation;
import app.coroutines2.CoroutineContext;
import app.coroutines2.EmptyCoroutineContext;
import handlers.CustomCorruptionHandler;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import tasks.CoroutineScope;

public class DataStoreTest {
    /**
     * A scope with an empty context.
     */
    private static final CoroutineScope SCOPE = () -> EmptyCoroutineContext.INSTANCE;
    /**
     * A continuation that ignores resumption; results are taken from return values instead.
     */
    private static final Continuation CALLER = new Continuation() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object obj) {
        }
    };

    private static String path() throws Exception {
        // A new directory for each call keeps each test's file apart; the file itself does not
        // exist until a store writes it.
        File dir = Files.createTempDirectory("store").toFile();
        return new File(dir, "data.bin").getPath();
    }

    private static DataActor store(String path, CustomCorruptionHandler handler, List migrations) {
        return DataStoreFactory.INSTANCE.create(FileStorageKt.fileStorage(path), handler, migrations, SCOPE);
    }

    private static Object data(DataActor store) {
        Object[] seen = new Object[1];
        // The collector keeps the value it receives, and the helper returns whatever was stored by
        // the time collect returns.
        store.getData().collect((value, continuation) -> seen[0] = value, CALLER);
        return seen[0];
    }

    @Test
    public void migrationsRunFirstAndUpdatesAreStored() throws Exception {
        String path = path();
        // start turns missing data (no file yet) into "v1" and upgrade appends ".2"; running them
        // in list order gives "v1.2".
        Function2 start = (data, continuation) -> data == null ? "v1" : data;
        Function2 upgrade = (data, continuation) -> data + ".2";
        DataActor store = store(path, null, Arrays.asList(start, upgrade));
        assertEquals("v1.2", data(store));
        assertEquals("v1.2+", store.update((data, continuation) -> data + "+", CALLER));
        assertEquals("v1.2+", data(store));
        // A new store with no migrations reads the updated value back from the file.
        assertEquals("v1.2+", data(store(path, null, Collections.emptyList())));
    }

    @Test
    public void corruptDataGoesToTheHandlerAndAFailedReadIsRetried() throws Exception {
        String path = path();
        // Three bytes that the storage cannot decode.
        Files.write(new File(path).toPath(), new byte[] {1, 2, 3});
        DataActor rethrowing = store(path, null, Collections.emptyList());
        try {
            data(rethrowing);
            fail();
        } catch (Throwable thrown) {
            assertTrue(thrown instanceof CorruptionException);
        }
        // The private state field shows that the failed read was recorded as a ReadExceptionState
        // rather than as a value.
        Field state = DataStoreImpl.class.getDeclaredField("state");
        state.setAccessible(true);
        assertTrue(state.get(rethrowing) instanceof ReadExceptionState);

        // Other serialized data than an object is corrupt too.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeInt(7);
        }
        CorruptionException[] handled = new CorruptionException[1];
        DataActor repairing = store(path, new CustomCorruptionHandler(e -> {
            handled[0] = (CorruptionException) e;
            return "fresh";
        }), Collections.emptyList());
        assertEquals("fresh", data(repairing));
        // The handler receives a CorruptionException that has an underlying cause.
        assertTrue(handled[0].getCause() != null);
        // The repaired file now reads, also for the store whose read failed.
        assertEquals("fresh", data(rethrowing));
    }

    @Test
    public void anUpdateInsideAnUpdateOfTheSameStoreFails() throws Exception {
        DataActor first = store(path(), null, Collections.emptyList());
        DataActor second = store(path(), null, Collections.emptyList());
        try {
            // The inner update runs on the same store with the outer continuation, and that is
            // refused with an IllegalStateException.
            first.update((data, continuation) -> first.update((inner, c) -> "inner", (Continuation) continuation), CALLER);
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("Calling updateData inside updateData on the same DataStore instance"));
        }
        // Nesting an update of a different store is allowed; its result "inner" is joined into the
        // outer value.
        Object outer = first.update((data, continuation) -> "outer " + second.update((inner, c) -> "inner", (Continuation) continuation), CALLER);
        assertEquals("outer inner", outer);
        assertEquals("inner", data(second));
        // An update transform may return null, and update returns it.
        assertSame(null, first.update((data, continuation) -> null, CALLER));
    }
}
