/*
 * Handles failures and clicks for a native ad request: a failed load clears the holder's ad, logs
 * the error and resumes the waiting coroutine with null, while a click is reported to AdManager
 * under the configured position.
 */
package com.bralavia.ma.ad.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.bralavia.ma.ad.AdManager
import com.bralavia.ma.ad.bean.PositionConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AdmobAdListener(
    private val n: AdmobN,
    private val config: PositionConfig,
    private val continuation: CancellableContinuation<AdmobN?>
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        n.ad = null
        "${config.position} load failed,message:${adError.message}".debug()
        continuation.resume(null)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        AdManager.onClick(config.position)
    }

}
