/*
 * Base of the store states, each holding an immutable int value set at construction.
 */
package datastore;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class State {
    private final int value;

    private State(int value) {
        this.value = value;
    }

    public State(int value, DefaultConstructorMarker marker) {
        this(value);
    }

    public final int getValue() {
        return this.value;
    }
}
