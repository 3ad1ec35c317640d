package z;

import android.util.Log;

/** Stand-in for the transport library's log helper. */
public final class aux_2 {

    public static void aux(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }
}
