/*
 * Builds a TimeWindow that starts at column 0 of the cursor's first row and ends at the
 * constructor's now; the cursor must hold at least one row.
 */
package app.eventstore;

import android.database.Cursor;

import app.eventstore.SqliteEventStore;

import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

public final class TimeWindowMapper implements SqliteEventStore.Function {

    public final long now;

    public TimeWindowMapper(final long now) {
        this.now = now;
    }

    @Override
    public Object apply(final Object input) {
        final Cursor cursor = (Cursor) input;
        cursor.moveToNext();
        long fromValue = cursor.getLong(0);
        return new TimeWindow(fromValue, now);
    }

}
