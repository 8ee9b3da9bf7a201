// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a native ad with a headline, body,
// call to action, icon and media.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    private final String adUnitId;
    private OnPaidEventListener onPaidEventListener;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        // A fixed headline for every ad in this stub, unlike the SDK, where each served ad carries
        // its own.
        return "Test ad";
    }

    public String getBody() {
        return "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return new Image();
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(0xFFF5A623);
        }
    }
}
