package app.eventstore;

import android.database.Cursor;

import app.eventstore.nuY_2;

public final class RowIdPairMapper implements nuY_2.AUZ_2 {

    public final long extraValue;

    public RowIdPairMapper(final long extraValue) {
        this.extraValue = extraValue;
    }

    @Override
    public Object apply(final Object input) {
        long extra = extraValue;
        final Cursor cursor = (Cursor) input;
        // Reads only the first row. The cursor must hold at least one row, or getLong throws.
        cursor.moveToNext();
        long fromValue = cursor.getLong(0);
        return new y.AUF_2(fromValue, extra);
    }

}
