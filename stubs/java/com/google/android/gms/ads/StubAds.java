// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the stand-in's own plain rules.
// A load succeeds for a non-blank unit id and fails for a blank one; results reach the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StubAds {
    private StubAds() {}

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.trim().isEmpty();
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill: blank ad unit id");
    }

    public static AdValue paidValue() {
        return new AdValue(0, "USD", 1000L);
    }
}
