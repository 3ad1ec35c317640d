package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's ComponentActivity: a framework activity that hands the results of
 * activities started through its launchers to the callbacks they were registered with.
 */
public class ComponentActivity extends Activity {
    private final List<ActivityResultCallback> resultCallbacks = new ArrayList<>();

    /** Each launcher uses its callback's position as the request code. */
    public ActivityResultLauncher registerForActivityResult(ActivityResultCallback callback) {
        resultCallbacks.add(callback);
        return new ActivityResultLauncher(this, resultCallbacks.size() - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            resultCallbacks.get(requestCode).onActivityResult(new ActivityResult(resultCode, data));
        }
    }
}
