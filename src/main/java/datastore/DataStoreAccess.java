package datastore;

import app.coroutines2.Continuation;
import app.mapping.Function2;
import functions.Function3;

/**
 * Store access with full updates, transforms and the underlying storage.
 */
public interface DataStoreAccess extends StoreResource {
    Object updateData(Function3 transform, Continuation continuation);

    Object transformData(Function2 transform, Continuation continuation);

    DataStorage getStorage();
}
