package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for AndroidX's ActivityResultLauncher: starts an activity for a result that comes back
 * to the callback registered under the same request code.
 */
public final class ActivityResultLauncher {
    public final Activity activity;
    public final int requestCode;

    public ActivityResultLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(Intent input, Bundle options) {
        activity.startActivityForResult(input, requestCode, options);
    }
}
