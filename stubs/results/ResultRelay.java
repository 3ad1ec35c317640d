package results;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Stand-in for the activity-result helper library: holds a launcher and the listener that the
 * next result is relayed to.
 */
public class ResultRelay {
    public ActivityResultLauncher resultLauncher;
    public Listener listener;

    public interface Listener {
        void onActivityResult(Object result);
    }
}
