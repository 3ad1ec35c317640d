package app.eventstore;

import android.content.Context;

import app.eventstore.Com5_2;

public final class DatabaseHelperFactory implements k4.aux_2<Com5_2> {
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
    public Com5_2 get() {
        return new Com5_2(
                contextProvider.get(), nameProvider.get(), versionProvider.get().intValue());
    }

}
