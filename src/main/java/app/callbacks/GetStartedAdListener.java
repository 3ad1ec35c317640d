/*
 * Ad listener for the get-started screen that overrides only load failure and does nothing with
 * it; the activity given to the constructor is not kept.
 */
package app.callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.progamersvpn.unblockproxy.ffvpn.activity.GetStartedActivity;

public class GetStartedAdListener extends AdListener {
    public GetStartedAdListener(GetStartedActivity getStartedActivity) {
        super();
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Load failures are ignored.
    }
}
