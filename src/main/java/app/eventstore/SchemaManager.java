package app.eventstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the event database: creating runs every schema step up to the version, upgrading runs
 * the steps after the old version.
 */
public final class SchemaManager extends SQLiteOpenHelper {

    /** The events table before the payload_encoding column was added. */
    public static final String CREATE_EVENTS_SQL_V1 = "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
            + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB,"
            + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)";

    // Step i takes the schema from version i to i + 1.
    static final List<Migration> STEPS = Arrays.asList(
            db -> {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                        + " priority INTEGER NOT NULL, extras TEXT, next_request_ms INTEGER NOT NULL DEFAULT 0)");
                db.execSQL(CREATE_EVENTS_SQL_V1);
                // A payload longer than a row allows is kept here in chunks; its events.payload is null.
                db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL,"
                        + " bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id),"
                        + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                        + " name TEXT NOT NULL, value TEXT NOT NULL,"
                        + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                        + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
                db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {System.currentTimeMillis()});
            },
            PayloadEncodingMigration.instance);

    /** The schema version: the number of steps. */
    public static final int SCHEMA_VERSION = STEPS.size();

    public final int version;

    public SchemaManager(Context context, String name, int version) {
        super(context, name, null, version);
        this.version = version;
    }

    /** One schema step. */
    public interface Migration {
        void upgrade(SQLiteDatabase db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Deleting an event deletes its chunks and metadata.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = oldVersion; i < newVersion; i++) {
            STEPS.get(i).upgrade(db);
        }
    }
}
