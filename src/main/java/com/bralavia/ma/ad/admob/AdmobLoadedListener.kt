/*
 * Handles a successful native ad load by caching the holder under "native", storing the ad in it,
 * attaching a paid-event listener for revenue reporting, and then resuming the waiting coroutine
 * with the filled holder.
 */
package com.bralavia.ma.ad.admob

import com.google.android.gms.ads.nativead.NativeAd
import com.bralavia.ma.ad.AdManager
import com.bralavia.ma.ad.Position
import com.bralavia.ma.ad.bean.PositionConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AdmobLoadedListener(private val config: PositionConfig, private val n: AdmobN, private val continuation: CancellableContinuation<AdmobN>, private val position: Position) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(ad: NativeAd) {
        "${config.position} load success".debug()
        AdManager.addCache("native", n)
        n.ad = ad
        ad.setOnPaidEventListener(AdmobPaidListener(config, position))
        continuation.resume(n)
    }

}
