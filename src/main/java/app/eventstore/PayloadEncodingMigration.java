/*
 * Adds a nullable TEXT column payload_encoding to the events table; existing rows read NULL there,
 * and a second run fails as a duplicate column.
 */
package app.eventstore;

import android.database.sqlite.SQLiteDatabase;

import app.eventstore.SchemaManager;

public final class PayloadEncodingMigration implements SchemaManager.Migration {

    public static final PayloadEncodingMigration instance = new PayloadEncodingMigration();

    @Override
    public void upgrade(final SQLiteDatabase db) {
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }

}
