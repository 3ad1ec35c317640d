package com.google.firebase.crashlytics.internal;

import android.util.Log;

/** Stand-in for the crash library's logger: writes to the Android log under its tag. */
public class Logger {

    public static final Logger DEFAULT_LOGGER = new Logger("FirebaseCrashlytics");

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void w(String message) {
        Log.w(tag, message);
    }
}
