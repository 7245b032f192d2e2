/*
 * Immutable holder of two untyped values with value-based equality. equals compares both parts
 * with Kotlin's null-tolerant areEqual, and hashCode combines them as 31 × hash(first) +
 * hash(second), counting null as 0. component1 and component2 return the same values as getFirst
 * and getSecond.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    private final Object first;
    private final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object component1() {
        return this.first;
    }

    public final Object component2() {
        return this.second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pair)) {
            return false;
        } else if (!Intrinsics.areEqual(this.first, ((Pair)other).first)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.second, ((Pair)other).second);
        }
    }

    @Override
    public int hashCode() {
        Object first = this.first;
        // Example: hashes 2 and 5 give 2 × 31 + 5 = 67.
        int result = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        return result + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
