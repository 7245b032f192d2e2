/*
 * An immutable pair of a context and a ContextBundle, which carries a context of its own; nothing
 * checks that the two are the same.
 */
package factory;

import android.content.Context;

/**
 * The application context with its ContextBundle.
 */
public final class ContextRegistry {
    private final Context applicationContext;
    private final ContextBundle contextBundle;

    public ContextRegistry(Context applicationContext, ContextBundle contextBundle) {
        this.applicationContext = applicationContext;
        this.contextBundle = contextBundle;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public ContextBundle getContextBundle() {
        return contextBundle;
    }
}
