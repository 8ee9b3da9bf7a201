/*
 * Shows an already loaded interstitial for a given position, passing through a chain of gates
 * before anything is displayed: the referrer flag with the audit list, the ad limit, a cached
 * entry, a resumed activity, and a cached object that really is an InterstitialAd. If any gate
 * fails, or any exception is thrown, the caller's onClose runs at once. Once all gates pass, the
 * cached ad gets a paid-event listener that queues an AD-typed whole parameter and a full-screen
 * callback that reports clicks and shows to AdManager and analytics. A start event is logged and
 * show is called, and from then on onClose is left to the dismiss or show-failure callback.
 */
package com.bralavia.ma.ad.admob

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.bralavia.ma.ad.AdManager
import com.bralavia.ma.ad.ConfigHelper
import com.bralavia.ma.ad.Position
import com.bralavia.ma.ad.back
import com.bralavia.ma.ad.con
import com.bralavia.ma.ad.splash
import com.bralavia.ma.ext.log
import com.bralavia.ma.tba.parameter.AdParameter
import com.bralavia.ma.tba.parameter.ParameterType
import com.bralavia.ma.tba.parameter.WholeParameter
import com.bralavia.ma.tba.parameter.createAndAddWholeParameter
import com.bralavia.ma.utils.SavedData
import com.bralavia.ma.utils.analytics

class AdmobI : Admob() {
    var adRequest = AdRequest.Builder().build()

    companion object {
        // onClose is the caller's single continuation point, whether an ad is shown or not, so
        // every early return has to invoke it or the caller would wait forever.
        fun show(ac: AppCompatActivity, position: Position, isConnectVpn: Boolean, onClose: (() -> Unit)?) {
            try {
                // Without a stored referrer, only positions listed in showInAudit may show an ad
                if (!SavedData.getBoolean("referrer", false)) {
                    val instance = ConfigHelper.instance
                    instance.initConfig()
                    // A missing config gives an empty string, which blocks every position;
                    // contains is a substring match on position.name, so a list such as
                    // "splash,back" lets splash pass.
                    val showInAudit = instance.adConfig?.showInAudit ?: ""
                    if (!showInAudit.contains(position.name)) {
                        onClose?.invoke()
                        return
                    }
                }
                // The limit is checked before the cache lookup, so a capped show never touches the
                // cached ad.
                if (AdManager.hasLimit()) {
                    onClose?.invoke()
                    return
                }
                if (AdManager.hasCache(position)) {
                    // getCache is reached only when the activity is at least RESUMED; an ad shown
                    // from a paused or stopped activity would not appear in front of the user.
                    if (ac.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            // The !! relies on the hasCache check just above; a null here would
                            // throw, the catch below would handle it and onClose would still run.
                            val cached = AdManager.getCache(position)!!
                            // as? yields null for any cached object of another type, which leads
                            // to the onClose branch further down.
                            val ad = cached.ad as? InterstitialAd
                            if (ad != null) {
                                // The listener fires for each paid event and only queues a
                                // parameter for upload; it does not send anything itself.
                                ad.setOnPaidEventListener { value ->
                                    createAndAddWholeParameter {
                                        with(WholeParameter.Companion) {
                                            createWholeParameter().apply {
                                                type = ParameterType.AD
                                                log("tba", "生成${ParameterType.getParameterTypeText(this.type)}，等待上报")
                                                foreign = AdParameter().apply {
                                                    // valueMicros is the AdMob revenue in millionths of
                                                    // the currency unit, so 0.0025 in revenue arrives
                                                    // here as 2500.
                                                    graph = value.valueMicros
                                                    kirk = value.currencyCode
                                                    nelson = "admob"
                                                    lipscomb = "admob"
                                                    horsedom = ad.adUnitId
                                                    souffle = position.name
                                                    rollins = ""
                                                    thorn = ""
                                                    reversal = "interstitial"
                                                    // precisionType is an AdMob integer constant and is
                                                    // sent as its decimal text.
                                                    barrel = value.precisionType.toString()
                                                    // The IP from this ad's load, whichever position
                                                    // loaded it; null is sent as an empty string.
                                                    aquarium = cached.loadIp ?: ""
                                                    burnett = sour?.sing ?: ""
                                                }
                                            }
                                        }
                                    }
                                }
                                // The callback is attached before show so that no click, show,
                                // dismiss or failure event is missed.
                                ad.fullScreenContentCallback =
                                    object : FullScreenContentCallback() {
                                        override fun onAdClicked() {
                                            super.onAdClicked()
                                            AdManager.onClick(position.type)
                                        }

                                        override fun onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent()
                                            onClose?.invoke()
                                        }

                                        // A failed show ends the flow the same way a dismissal
                                        // does, so the caller proceeds in both cases.
                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            super.onAdFailedToShowFullScreenContent(adError)
                                            onClose?.invoke()
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent()
                                            // position.type, not the position itself, is what
                                            // AdManager counts, while the success events below are
                                            // split by position and, for con, by isConnectVpn.
                                            AdManager.onShow(position.type)
                                            when (position) {
                                                splash -> {
                                                    "gd_success_1".analytics()
                                                }

                                                con -> {
                                                    if (isConnectVpn) {
                                                        "gd_success_3".analytics()
                                                    } else {
                                                        "gd_success_4".analytics()
                                                    }
                                                }

                                                back -> {
                                                    "gd_success_7".analytics()
                                                }

                                                else -> Unit
                                            }
                                        }
                                    }

                                // Start events are sent before show and success events only from
                                // onAdShowedFullScreenContent, so a start without a matching
                                // success marks a show that never displayed.
                                when (position) {
                                    splash -> {
                                        "gd_start_1".analytics()
                                    }

                                    con -> {
                                        if (isConnectVpn) {
                                            "gd_start_3".analytics()
                                        } else {
                                            "gd_start_4".analytics()
                                        }
                                    }

                                    back -> {
                                        "gd_start_7".analytics()
                                    }

                                    else -> Unit

                                }
                                ad.show(ac)
                            } else {
                                onClose?.invoke()
                            }
                    } else {
                        onClose?.invoke()
                    }
                } else {
                    onClose?.invoke()
                }
            } catch (e: Exception) {
                // Any exception in the gates or in the ad setup is printed and turned into an
                // ordinary close, so the caller goes on as if no ad were available.
                e.printStackTrace()
                onClose?.invoke()
            }
        }
    }
}
