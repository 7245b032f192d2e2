/*
 * Reads and writes one object with Java serialization and caches it in current once any read or
 * write sets known. readData answers from the cache, while readDataFromScratch always goes to the
 * file. writeTo and writeTransform replace the file's content and the cache together. Every data
 * method is synchronized on the instance, so the transform in writeTransform runs while holding
 * that monitor.
 */
package datastore;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;

import app.coroutines2.Continuation;
import app.mapping.ValueMapper;
import core.ResultKt;
import flows.Flow;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Keeps one serializable value in a file. A missing file reads as null; a file that cannot be
 * read as a value raises CorruptionException. The last value read or written is kept in memory.
 */
final class FileStorage implements DataStorage {
    private final File file;
    private Object current;
    private boolean known;

    FileStorage(String filePath) {
        this.file = new File(filePath);
    }

    /**
     * The failure is thrown through ResultKt. The returned exception lets call sites be written as
     * throw statements and is reached only if throwOnFailure returns.
     */
    static RuntimeException rethrow(Throwable failure) {
        ResultKt.throwOnFailure(ResultKt.createFailure(failure));
        return new IllegalStateException(failure);
    }

    /**
     * known tells a cached null, as a missing file gives, apart from nothing read yet.
     */
    private Object remember(Object data) {
        current = data;
        known = true;
        return data;
    }

    @Override
    public synchronized Object readData(Continuation continuation) {
        return known ? current : readDataFromScratch(continuation);
    }

    @Override
    public synchronized Object readDataFromScratch(Continuation continuation) {
        Object data = null;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                data = in.readObject();
            } catch (ObjectStreamException | EOFException | ClassNotFoundException e) {
                throw rethrow(new CorruptionException("Unable to read the data in " + file, e));
            } catch (IOException e) {
                throw rethrow(e);
            }
        }
        // A missing file reads and caches null.
        return remember(data);
    }

    /**
     * Stores what value maps the last known value to; the file is not read first.
     */
    @Override
    public synchronized Object writeTo(ValueMapper value, Continuation continuation) {
        Object data = value.map(known ? current : null);
        // Parent directories are created first, so a path in a new directory can be written.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (IOException e) {
            // A failed write leaves the cache untouched, because remember is not reached.
            throw rethrow(e);
        }
        return remember(data);
    }

    @Override
    public synchronized Object writeTransform(Function2 transform, Continuation continuation) {
        // The transform sees the cached value when known, and otherwise a fresh read of the file.
        Object data = transform.invoke(readData(continuation), continuation);
        return writeTo(previous -> data, continuation);
    }

    @Override
    public Flow getDataFlow() {
        return (collector, continuation) -> {
            collector.invoke(readData(continuation), continuation);
            return Unit.INSTANCE;
        };
    }
}
