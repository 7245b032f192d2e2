/*
 * collect returns an Object as continuation-passing calls do; the implementations shown emit one
 * value and return Unit.
 */
package flows;

import app.coroutines2.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Values handed one by one to a collector (value, continuation), in continuation-passing form.
 */
public interface Flow {
    Object collect(Function2 collector, Continuation continuation);
}
