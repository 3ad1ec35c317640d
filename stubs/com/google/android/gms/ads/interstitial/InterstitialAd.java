package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Part of the ad service stand-in (see MobileAds): an interstitial that, once shown, reports its
 * dismissal at once, so that the app's reload path runs.
 */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    /** Delivers a fresh interstitial to the callback on the main thread. */
    public static void load(Context context, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
