package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Part of the ad service stand-in (see MobileAds): the one plain house ad, with its own headline,
 * body, call to action and a placeholder icon, and no advertiser, price or store.
 */
public class NativeAd {

    public String getHeadline() {
        return "House ad";
    }

    public String getBody() {
        return "No ad network is reached in this build.";
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public Image getIcon() {
        return new Image();
    }

    public String getAdvertiser() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    /** The icon: a plain orange square. */
    public static class Image {
        public Drawable getDrawable() {
            ColorDrawable drawable = new ColorDrawable(Color.rgb(255, 152, 0));
            drawable.setBounds(0, 0, 48, 48);
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
