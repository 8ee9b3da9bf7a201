// Stand-in for Google Mobile Ads (an ad service, not rebuilt): SDK entry point.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static String getVersionString() {
        return "stub-1.0";
    }
}
