/*
 * Builds a new SchemaManager on each get, reading context, database name and schema version from
 * their providers at that moment, so each call sees whatever the providers return then.
 */
package app.eventstore;

import android.content.Context;

import app.eventstore.SchemaManager;

import javax.inject.Provider;

public final class DatabaseHelperFactory implements Provider<SchemaManager> {
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;
    public final Provider<Integer> versionProvider;

    public DatabaseHelperFactory(
            Provider<Context> contextProvider,
            Provider<String> nameProvider,
            Provider<Integer> versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public SchemaManager get() {
        // The version is unboxed, so a provider returning null throws NullPointerException here.
        return new SchemaManager(
                contextProvider.get(), nameProvider.get(), versionProvider.get().intValue());
    }

}
