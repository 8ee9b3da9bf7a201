// Stand-in for Google Mobile Ads (an ad service, not rebuilt): native load and click callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
