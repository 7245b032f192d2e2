/*
 * Entry point that checks a path and wraps it in a FileStorage.
 */
package datastore;

import kotlin.jvm.internal.Intrinsics;

public abstract class FileStorageKt {
    public static final DataStorage fileStorage(String filePath) {
        Intrinsics.checkNotNull(filePath, "filePath");
        return new FileStorage(filePath);
    }
}
