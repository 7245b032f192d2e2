/*
 * Only its Companion is used. fromMigrations turns a list of migration transforms into one
 * initializer function, which a store calls with its DataWriter.
 */
package datastore;

import java.util.ArrayList;
import java.util.List;

import app.coroutines2.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs a store's migrations before its first read.
 */
public final class MigrationInitializer {
    public static final Companion Companion = new Companion();

    private MigrationInitializer() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * One initializer (api, continuation) for all migrations. Each migration is a transform
         * (data, continuation) whose result the store's DataWriter api writes, in list order.
         */
        public Function2 fromMigrations(List migrations) {
            Intrinsics.checkNotNullParameter(migrations, "migrations");
            // The list is copied, so later changes to the caller's list do not change which
            // migrations run.
            List steps = new ArrayList(migrations);
            return (api, continuation) -> {
                // Migrations run one after another in list order; one that throws stops the loop
                // and leaves the later ones unrun.
                for (Object migration : steps) {
                    ((DataWriter) api).writeData((Function2) migration, (Continuation) continuation);
                }
                return Unit.INSTANCE;
            };
        }
    }
}
