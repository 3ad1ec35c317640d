package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Part of the ad service stand-in (see MobileAds): each load delivers the house ad to the native
 * ad listener on the main thread.
 */
public final class AdLoader {
    public final Context context;
    public final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    public AdLoader(Context context, NativeAd.OnNativeAdLoadedListener nativeAdListener) {
        this.context = context;
        this.nativeAdListener = nativeAdListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> nativeAdListener.onNativeAdLoaded(new NativeAd()));
    }

    public static final class Builder {
        public final Context context;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        /** The stand-in's loads never fail, so the listener is never called. */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, nativeAdListener);
        }
    }
}
