/*
 * Keeps a single shared instance that writes info messages to the Android log, always under one
 * fixed tag.
 */
package app.logging;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
        Log.i("AstroKalendarz", message);
    }
}
