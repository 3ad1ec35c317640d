package com.google.android.datatransport.runtime.logging;

import android.util.Log;

/** Stand-in for the transport library's log helper. */
public final class Logging {

    public static void d(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }
}
