package app.io;

import java.io.FileNotFoundException;

import kotlin.jvm.internal.Intrinsics;

import okio.Okio;
import okio.Path;
import okio.Source;

public abstract class FileSourceUtils {
    /**
     * Checks the path argument, then opens a source over the file at path.toFile().
     */
    public static final Source openSource(Path path) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(path, "path");
        return Okio.source(path.toFile());
    }
}
