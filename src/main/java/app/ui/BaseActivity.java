package app.ui;

import android.widget.Toast;

import androidx.activity.ComponentActivity;

/**
 * Base of the app's screens after the splash.
 */
public class BaseActivity extends ComponentActivity {

    /** Shows the message in a short toast. */
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
