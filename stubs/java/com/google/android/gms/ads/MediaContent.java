// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a native ad's media.
package com.google.android.gms.ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class MediaContent {
    public Drawable getMainImage() {
        return new ColorDrawable(0xFF5B8DEF);
    }
}
