package com.google.android.gms.ads;

/**
 * Part of the ad service stand-in (see MobileAds): hears what a full-screen ad does.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
