/*
 * A store resource that updates or transforms its data and gives access to its DataStorage.
 */
package datastore;

import app.coroutines2.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface DataStoreAccess extends StoreResource {
    Object updateData(Function3 transform, Continuation continuation);

    Object transformData(Function2 transform, Continuation continuation);

    DataStorage getStorage();
}
