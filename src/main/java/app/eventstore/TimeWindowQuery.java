package app.eventstore;

import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the time of the last metrics upload and gives the window from it to now.
 */
public final class TimeWindowQuery implements SqliteEventStore.Function {

    public final long now;

    public TimeWindowQuery(long now) {
        this.now = now;
    }

    @Override
    public Object apply(Object input) {
        return SqliteEventStore.query(((SQLiteDatabase) input).rawQuery(
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                new TimeWindowMapper(now));
    }
}
