package app.eventstore;

import android.content.Context;

import app.eventstore.SchemaManager;

public final class DatabaseHelperFactory implements k4.aux_2<SchemaManager> {
    public final k4.aux_2<Context> contextProvider;
    public final k4.aux_2<String> nameProvider;
    public final k4.aux_2<Integer> versionProvider;

    public DatabaseHelperFactory(
            k4.aux_2<Context> contextProvider,
            k4.aux_2<String> nameProvider,
            k4.aux_2<Integer> versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public SchemaManager get() {
        return new SchemaManager(
                contextProvider.get(), nameProvider.get(), versionProvider.get().intValue());
    }

}
