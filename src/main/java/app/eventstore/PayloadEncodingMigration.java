package app.eventstore;

import android.database.sqlite.SQLiteDatabase;

import app.eventstore.Com5_2;

/**
 * Shared instance; the class holds no state, so one instance can serve every caller.
 */
public final class PayloadEncodingMigration implements Com5_2.aux_2 {

    public static final PayloadEncodingMigration instance = new PayloadEncodingMigration();

    @Override
    public void aux(final SQLiteDatabase db) {
        String schemaConstant = Com5_2.coV;
        // Adds a nullable TEXT column; existing rows read null until they are written.
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }

}
