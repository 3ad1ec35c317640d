package androidx.activity.result;

import android.content.Intent;

/**
 * Stand-in for AndroidX's ActivityResult: the result code (cOP) and data (COR) of a finished
 * activity.
 */
public final class ActivityResult {
    public final int cOP;
    public final Intent COR;

    public ActivityResult(int resultCode, Intent data) {
        this.cOP = resultCode;
        this.COR = data;
    }
}
