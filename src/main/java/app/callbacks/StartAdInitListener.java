/*
 * Stateless ads SDK initialization listener exposed as the single static INSTANCE; it ignores the
 * status it receives, so finished initialization starts nothing further here.
 */
package app.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class StartAdInitListener implements OnInitializationCompleteListener {
    public static final StartAdInitListener INSTANCE = new StartAdInitListener();

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Nothing to do once the ads SDK has initialized.
    }
}
