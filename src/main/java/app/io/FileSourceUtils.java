package app.io;

import S.n_2;
import S.o_2;

import V3.l_2;

import z4.Q_2;

public abstract class FileSourceUtils {
    /**
     * Checks the path argument, then opens a source from the string form of path.l().
     */
    public static final n_2 openSource(Q_2 path) {
        l_2.e(path, "path");
        return o_2.a(path.l().toString());
    }
}
