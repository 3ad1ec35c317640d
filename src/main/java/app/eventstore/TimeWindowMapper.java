package app.eventstore;

import android.database.Cursor;

import app.eventstore.SqliteEventStore;

public final class TimeWindowMapper implements SqliteEventStore.Function {

    public final long now;

    public TimeWindowMapper(final long now) {
        this.now = now;
    }

    @Override
    public Object apply(final Object input) {
        final Cursor cursor = (Cursor) input;
        // Reads only the first row. The cursor must hold at least one row, or getLong throws.
        cursor.moveToNext();
        long fromValue = cursor.getLong(0);
        return new y.AUF_2(fromValue, now);
    }

}
