package logging;

import android.util.Log;

/** Stand-in for the crash library's logger: writes to the Android log under its tag. */
public class ReportLogger {

    public static final ReportLogger DEFAULT = new ReportLogger("FirebaseCrashlytics");

    public final String tag;

    public ReportLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
