/*
 * Tests the ad flow through the ad_proxy205 remote config that ads() writes: show and click
 * limits, the positions allowed without a referrer, and the ad entries. Each test requests ads
 * through RequestHelper, shows them through AdmobI or AdmobN, and checks AdManager's cache and
 * counters. One test also waits for the paid event of a shown ad at the report server.
 */
package com.bralavia.ma

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bralavia.ma.ad.AdManager
import com.bralavia.ma.ad.RequestHelper
import com.bralavia.ma.ad.admob.Admob
import com.bralavia.ma.ad.admob.AdmobI
import com.bralavia.ma.ad.admob.AdmobN
import com.bralavia.ma.ad.con
import com.bralavia.ma.ad.main
import com.bralavia.ma.ad.splash
import com.bralavia.ma.utils.SavedData
import com.bralavia.ma.utils.Store
import com.chilli.fastone.app.R
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The ad waterfall, the cache, the limits and the audit gate. */
class AdsTest : AppTest() {
    private val minute = 60 * 1000L

    /**
     * Without arguments the config allows 5 shows and 2 clicks; notRefer names positions that may
     * show while no referrer is saved.
     */
    private fun ads(vararg ads: String, limits: String = "\"s_limit\":5,\"c_limit\":2", notRefer: String = "") =
        remoteConfig("ad_proxy205", """{$limits,"ad_show_not_refer":"$notRefer","ads":[${ads.joinToString(",")}]}""")

    /**
     * An entry carries a position type, not a position name, so one entry serves every position of
     * that type.
     */
    private fun inter(id: String, level: Int) = """{"position":"inter","id":"$id","level":$level,"type":"i"}"""
    private fun native(id: String, level: Int) = """{"position":"native","id":"$id","level":$level,"type":"n"}"""

    private fun activity() = launch(AppCompatActivity::class.java)

    @Test
    fun waterfallFallsThroughToTheNextLevelAndTheCachedAdShows() {
        // With the referrer flag saved every position may show.
        SavedData.save("referrer", true)
        // The list is not in level order; the test expects the level-2 entry to be the ad that is
        // cached and shown.
        ads(inter("inter-low", 1), inter("", 3), inter("inter-mid", 2))
        // The !! holds because a load can start here; request returns null when it cannot, as when
        // a limit is reached.
        val job = RequestHelper.request(con)!!
        waitFor { job.isCompleted }
        assertTrue(AdManager.hasCache(con))
        var closed = false
        // Showing consumes the cache: after the close the show count is 1 and con has no ad.
        AdmobI.show(activity(), con, true) { closed = true }
        waitFor { closed }
        assertEquals(1, AdManager.getShowTimes())
        assertFalse(AdManager.hasCache(con))
        // the ad shown is the level-2 one, its paid event reported as a type-3 record
        waitFor { received("/raymond/rub").any { "\"horsedom\":\"inter-mid\"" in it.second } }
    }

    @Test
    fun waterfallMakesOneRetryPassAndHandsBackARunningJob() {
        SavedData.save("referrer", true)
        // Neither entry can load, so the waterfall ends with nothing cached.
        ads(native("", 2), native(" ", 1))
        ShadowLog.clear()
        val job = RequestHelper.request(main)!!
        // A second request while the first still runs returns the same job rather than starting
        // another.
        assertSame(job, RequestHelper.request(main))
        waitFor { job.isCompleted }
        // Two entries tried over two passes give four failures; the log was cleared before so only
        // these are counted.
        assertEquals(4, ShadowLog.getLogsForTag("admob").count { "load failed" in it.msg })
        assertFalse(AdManager.hasCache(main))
    }

    @Test
    fun showAndClickLimitsAndTheirResetAfter24Minutes() {
        // With these limits two shows, or a single click, reach a limit.
        ads(inter("inter-a", 1), limits = "\"s_limit\":2,\"c_limit\":1")
        assertFalse(AdManager.hasLimit())
        AdManager.onShow("inter")
        AdManager.onShow("inter")
        assertTrue(AdManager.hasLimit())
        // 23 minutes on, the counters still hold; past 24 they start again
        Store.put("limit_date", System.currentTimeMillis() - 23 * minute)
        assertTrue(AdManager.hasLimit())
        // limit_date marks when counting began; set more than 24 minutes back, hasLimit starts the
        // counters again, hence the show count of 0.
        Store.put("limit_date", System.currentTimeMillis() - 25 * minute)
        assertFalse(AdManager.hasLimit())
        assertEquals(0, AdManager.getShowTimes())
        // One click now equals c_limit 1.
        AdManager.onClick("inter")
        assertTrue(AdManager.hasLimit())
        // a limit reached keeps the request from loading
        assertNull(RequestHelper.request(splash))
    }

    @Test
    fun configWithoutLimitsOrNotJsonLimitsEveryAd() {
        // The config has neither s_limit nor c_limit, so both read as 0 and a limit of 0 counts as
        // already reached.
        ads(inter("inter-a", 1), limits = "\"btn_click\":false")
        assertEquals(0 to 0, AdManager.getShowLimit() to AdManager.getClickLimit())
        assertTrue(AdManager.hasLimit())
        System.setProperty("remoteConfig.ad_proxy205", "bm90IGpzb24=") // "not json"
        // A config that does not parse as JSON also leaves every ad limited.
        assertTrue(AdManager.hasLimit())
        assertNull(RequestHelper.request(con))
    }

    @Test
    fun cacheIsOnePerTypeAndExpiresAfter50Minutes() {
        val inter = object : Admob() {}
        // Cached under type inter, the ad is seen by every inter position and by no native one.
        AdManager.addCache("inter", inter)
        assertTrue(AdManager.hasCache(splash))
        assertFalse(AdManager.hasCache(main))
        // getCache hands the ad out and removes it, so splash has none afterwards.
        assertSame(inter, AdManager.getCache(con))
        assertFalse(AdManager.hasCache(splash))

        val old = object : Admob() {}
        // createTime is private; reflection sets it to exactly 50 minutes ago.
        Admob::class.java.getDeclaredField("createTime").apply { isAccessible = true }
            .setLong(old, System.currentTimeMillis() - 50 * minute)
        AdManager.addCache("inter", old)
        // An ad 50 minutes old already counts as expired, so hasCache refuses it.
        assertFalse(AdManager.hasCache(splash))
    }

    @Test
    fun withoutReferrerOnlyPositionsNamedInTheConfigShow() {
        // No referrer is saved here, and only splash is named as allowed without one.
        ads(inter("inter-a", 1), native("native-a", 1), notRefer = "splash")
        val ac = activity()
        val inter = RequestHelper.request(con)!!
        waitFor { inter.isCompleted }
        var closed = false
        // con is not named, so show skips the ad, calls back at once and leaves the cache in
        // place.
        AdmobI.show(ac, con, true) { closed = true }
        assertTrue(closed)
        assertTrue(AdManager.hasCache(con))
        closed = false
        // splash is named, so the cached ad shows and the close comes later through the looper.
        AdmobI.show(ac, splash, false) { closed = true }
        waitFor { closed }
        assertEquals(1, AdManager.getShowTimes())

        val job = RequestHelper.request(main)!!
        waitFor { job.isCompleted }
        val container = FrameLayout(ac)
        val view = LayoutInflater.from(ac).inflate(R.layout.layout_ad_main, container, false) as NativeAdView
        // The native position main is not named either, so nothing is added and its ad stays
        // cached.
        AdmobN.show(main, container, false, view)
        assertEquals(0, container.childCount)
        assertTrue(AdManager.hasCache(main))
        SavedData.save("referrer", true)
        // Once the referrer is saved, the same call adds the given view to the container.
        AdmobN.show(main, container, false, view)
        assertSame(view, container.getChildAt(0))
    }
}
