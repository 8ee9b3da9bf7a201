/*
 * Runs an ad waterfall for a Position. request first returns early for an in-flight job, a limit,
 * an existing cache or no matching configs; otherwise it launches a coroutine on the position's
 * scope that tries each config by descending level, then makes one more pass, stopping at the
 * first ad that loads. load fetches an IP on the IO dispatcher, then suspends until an AdMob
 * listener resumes it with an Admob or null. The launched Job is kept per type, so a repeat call
 * while it runs gets the same job back.
 */
package com.bralavia.ma.ad

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.bralavia.ma.ad.admob.Admob
import com.bralavia.ma.ad.admob.AdmobI
import com.bralavia.ma.ad.admob.AdmobN
import com.bralavia.ma.ad.admob.AdmobAdListener
import com.bralavia.ma.ad.admob.AdmobLoadCallback
import com.bralavia.ma.ad.admob.AdmobLoadedListener
import com.bralavia.ma.ad.bean.PositionConfig
import com.bralavia.ma.app.App
import com.bralavia.ma.tba.retrofit.SupportNetworkInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object RequestHelper {

    @JvmField
    val configHelper = ConfigHelper.instance

    /**
     * Only types "i" (interstitial) and "n" (native) load; any other type returns null at once. A
     * failed IP lookup stores "" in p.loadIp and the load still goes ahead.
     */
    private suspend fun load(config: PositionConfig, p: Position) =
        if (config.type == "i") {
            withContext(Dispatchers.IO) {
                p.loadIp = try {
                    SupportNetworkInfo.service.getIP().await().ip
                } catch (e: Throwable) {
                    ""
                }
            }
            val admobI = AdmobI()
            // The native branch instead passes p itself to AdmobLoadedListener.
            admobI.loadIp = p.loadIp

            // Suspends until AdmobLoadCallback resumes cont; cancelling the job also cancels this
            // wait.
            suspendCancellableCoroutine<Admob?> { cont ->
                InterstitialAd.load(App.getInstance(), config.id, admobI.adRequest, AdmobLoadCallback(config, admobI, cont))
            }
        } else if (config.type == "n") {
            withContext(Dispatchers.IO) {
                p.loadIp = try {
                    SupportNetworkInfo.service.getIP().await().ip
                } catch (e: Throwable) {
                    ""
                }
            }

            val admobN = AdmobN()

            suspendCancellableCoroutine<Admob?> { cont ->
                val builder = AdLoader.Builder(App.getInstance(), config.id)
                builder
                    .forNativeAd(
                        AdmobLoadedListener(
                            config, admobN, cont,
                            p
                        )
                    )
                    .withAdListener(AdmobAdListener(admobN, config, cont))
                    .withNativeAdOptions(NativeAdOptions.Builder().build())
                    .build()
                    .loadAd(AdRequest.Builder().build())
            }
        } else null


    fun request(p: Position): Job? {
        // Only "native" uses the native slot; every other type shares the interstitial slot.
        val requestRef = if (p.type == "native") nativeRequestJob else interRequestJob

        if (requestRef != null && requestRef.isActive) {
            logcat("${p.type} is requesting...")
            return requestRef
        }

        if (AdManager.hasLimit()) {
            logcat("${p.type} has limit!")
            return null
        }

        if (AdManager.hasCache(p)) {
            logcat("${p.type} has cache.")
            return null
        }
        configHelper.initConfig()
        // A null config or ad list gives an empty list, which ends the request below.
        val configList = (configHelper.adConfig?.ads?.filter { it.position == p.type } ?: listOf()).toMutableList()

        if (configList.isEmpty()) {
            logcat("${p.type} no config?")
            return null
        }

        val job = p.requestScope.launch {
            coroutineScope {
                logcat("${p.type} start waterfall->")
                // Sorting on the negated level gives descending order, e.g. levels 1, 3, 2 are
                // tried as 3, 2, 1.
                if (configList.size > 1) configList.sortBy { -it.level }
                configList.forEach {
                    logcat("${p.type} start load ${it.id} ${it.level}")
                    val ad = load(it, p)
                    if (ad != null) {
                        // Leaves both passes at the first non-null ad, so the second pass runs
                        // only when every config in the first pass returned null.
                        return@coroutineScope
                    }
                }
                configList.forEach {
                    logcat("${p.type} retry load ${it.id} ${it.level}")
                    val ad = load(it, p)
                    if (ad != null) {
                        return@coroutineScope
                    }
                }
            }
            logcat("${p.type} end waterfall <-")
        }
        // The job is stored after launch, and the return reads back that same slot.
        if (p.type == "native") nativeRequestJob = job else interRequestJob = job

        return if (p.type == "native") nativeRequestJob else interRequestJob
    }
}
