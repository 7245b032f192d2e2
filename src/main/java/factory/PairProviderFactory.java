/*
 * Dagger-style factory that pulls a Context and a bundle from two providers on each get and pairs
 * them into a ContextRegistry.
 */
package factory;

import binding.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class PairProviderFactory implements Factory {
    private final Provider providerA;
    private final Provider providerB;

    public static PairProviderFactory create(Provider providerA, Provider providerB) {
        return new PairProviderFactory(providerA, providerB);
    }

    public static ContextRegistry pair(Context applicationContext, Object contextBundle) {
        // The bundle is cast, so a provider yielding another type throws ClassCastException.
        return new ContextRegistry(applicationContext, (ContextBundle) contextBundle);
    }

    public PairProviderFactory(Provider providerA, Provider providerB) {
        this.providerA = providerA;
        this.providerB = providerB;
    }

    @Override
    public ContextRegistry get() {
        // Each call asks both providers again, so no instance is reused here.
        return pair((Context) this.providerA.get(), this.providerB.get());
    }
}
