/*
 * Supplies SchemaManager.SCHEMA_VERSION on every get; Holder creates the shared instance only when
 * it is first accessed.
 */
package app.eventstore;

import app.eventstore.SchemaManager;

import javax.inject.Provider;

public final class SchemaValueProvider implements Provider {


    public static final class Holder {

        public static final SchemaValueProvider INSTANCE = new SchemaValueProvider();

    }

    @Override
    public Object get() {
        return SchemaManager.SCHEMA_VERSION;
    }

}
