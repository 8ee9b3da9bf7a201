/*
 * Displays a cached Admob native ad for a position inside a caller's container. show returns early
 * unless the saved "referrer" flag is set or the position passes the audit check. It also returns
 * early if AdManager reports a limit or no cached holder exists. Otherwise it binds the ad's
 * assets into the given NativeAdView, puts that view into the emptied container, records the show,
 * and logs start and success analytics for the main and result positions.
 */
package com.bralavia.ma.ad.admob

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chilli.fastone.app.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.bralavia.ma.ad.AdManager
import com.bralavia.ma.ad.ConfigHelper
import com.bralavia.ma.ad.Position
import com.bralavia.ma.ad.main
import com.bralavia.ma.ad.result
import com.bralavia.ma.utils.analytics
import com.bralavia.ma.utils.radius
import com.bralavia.ma.utils.SavedData

/**
 * admob原生广告
 */
class AdmobN : Admob() {

    companion object{

        @JvmStatic
        fun show(
            position: Position,
            adContainer: FrameLayout,
            isResultAlready: Boolean = false,
            nativeAdView: NativeAdView
        ) {
            if (!SavedData.getBoolean("referrer", false)) {
                val configHelper = ConfigHelper.instance
                configHelper.initConfig()
                // The check is a substring test on showInAudit, so any position name found inside
                // that string passes.
                if (!(configHelper.adConfig?.showInAudit
                        ?: "").contains(position.name)) {
                    "not show in audit".debug()
                    return
                }
            }

            if (AdManager.hasLimit()) {
                return
            }

            val admobN = AdManager.getCache(position) as? AdmobN ?: return
            // The cached holder's ad must be a non-null NativeAd, or the cast throws.
            val ad = admobN.ad as NativeAd
            val configHelper = ConfigHelper.instance
            configHelper.initConfig()
            // A btnClick of true, or a missing config, makes showClick false and disables the
            // media, icon, headline and body views; a btnClick of false enables them.
            val showClick = (configHelper.adConfig?.btnClick ?: true).not()
            adContainer.removeAllViews()
            nativeAdView.apply {
                radius(14)
                isEnabled = showClick
                ad.mediaContent?.let {
                    val mediaView = findViewById<MediaView>(R.id.media_view)
                    if (mediaView != null) {
                        mediaView.setMediaContent(it)
                        nativeAdView.mediaView = mediaView
                        mediaView.isEnabled = showClick
                    }
                }
                ad.icon?.apply {
                    drawable?.let {
                        val iconView = findViewById<ImageView>(R.id.iv_icon)
                        iconView.radius(6)
                        iconView.setImageDrawable(it)
                        iconView.isEnabled = showClick
                        nativeAdView.iconView = iconView
                    }
                }
                headlineView = findViewById<TextView>(R.id.tv_headline).apply {
                    text = ad.headline
                    isEnabled = showClick
                }
                bodyView = findViewById<TextView>(R.id.tv_body).apply {
                    text = ad.body
                    isEnabled = showClick
                }
                // The call-to-action view is left enabled whatever btnClick says.
                callToActionView = findViewById<TextView>(R.id.tv_install).apply {
                    radius(18)
                    text = ad.callToAction
                }
                when (position) {
                    main -> {
                        analytics("gd_start_2")
                    }
                    result -> {
                        // isResultAlready picks gd_start_5 over gd_start_6, and the success events
                        // below follow the same choice.
                        analytics(if (isResultAlready) "gd_start_5" else "gd_start_6")
                    }
                    else -> {
                    }
                }
                adContainer.addView(this)
                AdManager.onShow(position.type)
                position.showTime = System.currentTimeMillis()
                // The ad is bound only after every asset view has been assigned, so the SDK sees
                // the final views; the success events fire after this call.
                setNativeAd(ad)
                when (position) {
                    main -> {
                        analytics("gd_success_2")
                    }
                    result -> {
                        analytics(if (isResultAlready) "gd_success_5" else "gd_success_6")
                    }
                    else -> {
                    }
                }
            }

        }
    }


}
