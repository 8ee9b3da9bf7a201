/*
 * Robolectric checks of the screens a user meets: launching through the splash into the main
 * screen, the main screen's server label and native ad, the splash shown again after a return from
 * the background, and back on each screen. Results that arrive later are awaited with waitFor
 * before asserting.
 */
package com.bralavia.ma

import android.content.Intent
import com.bralavia.ma.ad.back
import com.bralavia.ma.ad.AdManager
import com.bralavia.ma.utils.SavedData
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Launch, the main screen, returning from background, back keys. */
class ScreensTest : AppTest() {
    @Test
    fun launchReachesMainAndQueuesFirstOpen() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = launch(SplashActivity::class.java, launcher)
        // first_open must already be saved when the splash's launch returns, before the handover
        // to the main screen.
        assertTrue(SavedData.getString("first_open", "").isNotBlank())
        waitFor { shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertTrue(splash.isFinishing)
        // Both posts to /raymond/rub are found by their JSON dressy field; each is only checked to
        // arrive, in either order.
        waitFor { received("/raymond/rub").any { "\"dressy\":\"city_ip\"" in it.second } }
        waitFor { received("/raymond/rub").any { "\"dressy\":\"ouvre\"" in it.second } }
    }

    @Test
    fun mainScreenShowsServerAndMainAd() {
        launch(MainActivity::class.java)
        val fragment = ConnectionFragment.instance!!
        assertEquals("Smart Server", fragment.binding.tvLocation.text.toString())
        waitFor { fragment.binding.adContainer.childCount == 1 }
        val ad = fragment.binding.adContainer.getChildAt(0) as NativeAdView
        // Test ad is the headline the native ad stub gives every ad, so this proves an ad was
        // bound into the container.
        assertEquals("Test ad", (ad.headlineView as android.widget.TextView).text.toString())
    }

    @Test
    fun returnFromBackgroundStartsSplash() {
        val controller = controller(MainActivity::class.java)
        controller.pause().stop()
        controller.restart().start()
        assertEquals(SplashActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun backKeys() {
        val splash = launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN))
        splash.onBackPressed()
        // Back on the splash is swallowed: the splash does not finish.
        assertFalse(splash.isFinishing)

        val main = controller(MainActivity::class.java)
        main.get().onBackPressed()
        // Back on the main screen moves the task to the background instead of finishing.
        assertTrue(shadowOf(main.get()).isTaskMovedToBack)

        // the server screen preloads the back ad; back closes it and the main screen shows the ad
        SavedData.save("referrer", true)
        main.pause()
        val servers = launch(ServerActivity::class.java)
        waitFor { AdManager.hasCache(back) }
        servers.onBackPressed()
        assertTrue(servers.isFinishing)
        assertTrue(MainActivity.canShowBackAd)
        // The show count is taken before resuming so that exactly one more show can be awaited.
        val shown = AdManager.getShowTimes()
        main.resume()
        waitFor { AdManager.getShowTimes() == shown + 1 }
        assertFalse(MainActivity.canShowBackAd)
    }
}
