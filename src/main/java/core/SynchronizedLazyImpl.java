/*
 * Computes a value on first request and caches it, using double-checked locking. value starts as
 * the UninitializedValue sentinel, and getValue reads the volatile field without locking. Only
 * while the sentinel is still there does it take the lock, check again, run the initializer and
 * store the result, so a stored value is never recomputed.
 */
package core;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazyImpl implements Lazy, Serializable {
    private Function0 initializer;
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazyImpl(Function0 initializer, Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        // Without a lock object, the instance itself is the monitor.
        this.lock = lock == null ? this : lock;
    }

    @Override
    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public Object getValue() {
        Object current = this.value;
        if (current != UninitializedValue.INSTANCE) {
            return current;
        } else {
            {
                synchronized(this.lock){
                    Object result = this.value;
                    if (result == UninitializedValue.INSTANCE) {
                        Function0 pendingInitializer = this.initializer;
                        Intrinsics.checkNotNull(pendingInitializer);
                        Object newValue = pendingInitializer.invoke();
                        this.value = newValue;
                        // Dropping the initializer releases whatever it captured. If invoke
                        // throws, neither field changes and the next call tries again.
                        this.initializer = null;
                        result = newValue;
                    }

                    return result;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Does not trigger initialization.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask marks the lock argument as omitted, which makes this instance the lock.
        this(initializer, ((mask & 2) != 0) ? null : lock);
    }
}
