/*
 * Initialization listener for the ads SDK with no state, shared through the static INSTANCE; it
 * accepts the initialization status and discards it, so completion triggers no further work.
 */
package app.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MainAdInitListener implements OnInitializationCompleteListener {
    public static final MainAdInitListener INSTANCE = new MainAdInitListener();

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Nothing to do once the ads SDK has initialized.
    }
}
