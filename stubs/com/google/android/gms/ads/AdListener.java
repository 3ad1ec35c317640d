package com.google.android.gms.ads;

/**
 * Part of the ad service stand-in (see MobileAds): hears ad events; the stand-in's loads never fail.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
