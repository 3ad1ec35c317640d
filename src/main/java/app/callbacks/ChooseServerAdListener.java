/*
 * Ad listener for the server-choice screen whose only override ignores load failures; the activity
 * passed to the constructor is not stored, so no reference to it is held.
 */
package app.callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.progamersvpn.unblockproxy.ffvpn.activity.ChooseServerActivity;

public class ChooseServerAdListener extends AdListener {
    public ChooseServerAdListener(ChooseServerActivity chooseServerActivity) {
        super();
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Load failures are ignored.
    }
}
