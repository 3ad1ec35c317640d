package com.google.android.gms.ads.interstitial;

/**
 * Part of the ad service stand-in (see MobileAds): receives a loaded interstitial.
 */
public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
