/*
 * Throws when called on the main looper's thread, while a thread with no looper or with another
 * looper passes the check.
 */
package app.concurrency;

import android.os.Looper;

/**
 * Guards blocking work from the main thread.
 */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void ensureBackground() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
