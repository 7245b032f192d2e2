/*
 * Builds a DataActor from storage, migrations and a scope, after checking each for null. A missing
 * corruption handler is replaced by a default one. All migrations are wrapped into one
 * initializer, which is passed on as a single-element list.
 */
package datastore;

import handlers.CustomCorruptionHandler;
import handlers.DefaultCorruptionHandler;
import kotlin.jvm.internal.Intrinsics;
import tasks.CoroutineScope;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DataStoreFactory {
    public static final DataStoreFactory INSTANCE = new DataStoreFactory();

    private DataStoreFactory() {
    }

    public final DataActor create(DataStorage storage, CustomCorruptionHandler corruptionHandler, List migrations, CoroutineScope scope) {
        Intrinsics.checkNotNull(storage, "storage");
        Intrinsics.checkNotNull(migrations, "migrations");
        Intrinsics.checkNotNull(scope, "scope");
        // A null handler is allowed and means the default handler.
        CorruptionHandler handler = corruptionHandler == null ? new DefaultCorruptionHandler() : corruptionHandler;
        List migrations2 = CollectionsKt.listOf(MigrationInitializer.Companion.fromMigrations(migrations));
        return new DataStoreImpl(storage, migrations2, handler, scope);
    }
}
