// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the SDK's ad page.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
