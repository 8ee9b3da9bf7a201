/*
 * Bridges the AdMob interstitial load callback to a suspended coroutine: the result is written
 * into the AdmobI holder, and the continuation resumes with that holder, or with null when loading
 * fails.
 */
package com.bralavia.ma.ad.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bralavia.ma.ad.AdManager
import com.bralavia.ma.ad.bean.PositionConfig
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AdmobLoadCallback(
    val config: PositionConfig,
    val admobI: AdmobI,
    private val continuation: CancellableContinuation<AdmobI?>
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        admobI.ad = null
        continuation.resume(null)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        admobI.ad = interstitialAd
        // The ad is cached under the fixed key "inter" whatever the config says, and this happens
        // before the resume, so the cache already holds it when the waiting coroutine continues.
        AdManager.addCache("inter", admobI)
        continuation.resume(admobI)
    }
}
