/*
 * An immutable holder set once by the constructor. Nothing is copied or validated, so a null
 * passed in comes back unchanged from its getter.
 */
package factory;

import android.content.Context;

import deps.Dependency;

/**
 * The application context with the repository and influence dependencies.
 */
public final class ContextBundle {
    private final Context applicationContext;
    private final Dependency repository;
    private final Dependency influence;

    public ContextBundle(Context applicationContext, Dependency repository, Dependency influence) {
        this.applicationContext = applicationContext;
        this.repository = repository;
        this.influence = influence;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Dependency getRepository() {
        return repository;
    }

    public Dependency getInfluence() {
        return influence;
    }
}
