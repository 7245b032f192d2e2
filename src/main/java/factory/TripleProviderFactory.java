/*
 * Dagger-style factory that, on each get, draws a Context and two dependencies from three
 * providers and combines them into a ContextBundle.
 */
package factory;

import binding.Factory;
import deps.Dependency;
import javax.inject.Provider;

import android.content.Context;

public final class TripleProviderFactory implements Factory {
    private final Provider providerA;
    private final Provider providerB;
    private final Provider providerC;

    public static TripleProviderFactory create(Provider providerA, Provider providerB, Provider providerC) {
        return new TripleProviderFactory(providerA, providerB, providerC);
    }

    public static ContextBundle contextBundle(Context applicationContext, Dependency repository, Dependency influence) {
        // The two Dependency arguments are passed in the order given: repository first, then
        // influence.
        return new ContextBundle(applicationContext, repository, influence);
    }

    public TripleProviderFactory(Provider providerA, Provider providerB, Provider providerC) {
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
    }

    @Override
    public ContextBundle get() {
        // Each call asks all three providers again; the casts throw ClassCastException if a
        // provider returns another type.
        return contextBundle((Context) this.providerA.get(), (Dependency) this.providerB.get(), (Dependency) this.providerC.get());
    }
}
