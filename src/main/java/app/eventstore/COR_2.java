package app.eventstore;

import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the time of the last metrics upload and gives the window from it to now.
 */
public final class COR_2 implements nuY_2.AUZ_2 {

    public final long now;

    public COR_2(long now) {
        this.now = now;
    }

    @Override
    public Object apply(Object input) {
        return nuY_2.query(((SQLiteDatabase) input).rawQuery(
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                new RowIdPairMapper(now));
    }
}
