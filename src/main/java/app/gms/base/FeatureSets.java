/*
 * Declares one Feature, CLIENT_TELEMETRY at version 1, and uses a single-entry array holding it
 * both for what the API offers and for what a call requires.
 */
package app.gms.base;

import com.google.android.gms.common.Feature;

/**
 * The features of the client telemetry API: what its connection offers and what a log call needs.
 */
public final class FeatureSets {
    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] apiFeatures = {CLIENT_TELEMETRY};
    public static final Feature[] callFeatures = {CLIENT_TELEMETRY};

    private FeatureSets() {
    }
}
