package app.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one interstitial loaded between shows.
 */
public final class AdHelper {
    private static InterstitialAd interstitialAd;

    public static void loadInterstitialAd(Context context) {
        InterstitialAd.load(context, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    /** Shows the loaded interstitial once; with none loaded yet, nothing shows and one is loaded. */
    public static void showInterstitialAd(Activity activity, FullScreenContentCallback callback) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            loadInterstitialAd(activity);
            return;
        }
        interstitialAd = null;
        ad.setFullScreenContentCallback(callback);
        ad.show(activity);
    }
}
