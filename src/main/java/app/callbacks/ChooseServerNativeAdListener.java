/*
 * Shows a native ad on the server-choice screen when the ads SDK delivers one. Each load inflates
 * a fresh NativeAdView, binds its child views to asset slots, fills or hides each slot, attaches
 * the ad, and swaps the view into the nativeTop container.
 */
package app.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.ChooseServerActivity;

public class ChooseServerNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ChooseServerActivity activity;

    public ChooseServerNativeAdListener(ChooseServerActivity chooseServerActivity) {
        this.activity = chooseServerActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdView nativeAdView;
        // With a null parent the view is not attached to anything until the addView call at the
        // end.
        nativeAdView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
        // Slots are registered first because later steps read them back through the getters; an id
        // absent from native_ad_layout leaves a null slot, and a later call on it would throw.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.nativeMedia));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.nativeHeadline));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.nativeAdvertiser));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.nativeIcon));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.nativeBody));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.nativePrice));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.nativeStore));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.nativeAction));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The headline above is set without a null check, but each optional asset that is missing
        // is hidden with GONE, so it takes no space. The casts need TextViews for the text slots,
        // an ImageView for the icon and a Button for the action.
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The ad is attached only once every view is filled.
        nativeAdView.setNativeAd(nativeAd);
        FrameLayout frameLayout = this.activity.findViewById(R.id.nativeTop);
        // Clearing first makes a repeat load replace the earlier ad rather than stack a second
        // one.
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAdView);
    }
}
