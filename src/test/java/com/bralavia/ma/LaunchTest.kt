package com.bralavia.ma

import android.content.Intent
import android.os.Looper
import com.bralavia.ma.app.App
import com.bralavia.ma.utils.SavedData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var servers: TestServers

    @Before
    fun setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        servers = TestServers().start()
    }

    @After
    fun tearDown() = servers.stop()

    @Test
    fun launchReachesMainAndQueuesFirstOpen() {
        val app = RuntimeEnvironment.getApplication() as App
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertTrue(SavedData.getString("first_open", "").isNotBlank())
        try { waitFor { shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name || splash.isFinishing } } catch (e: AssertionError) { println("DEBUG state=${splash.lifecycle.currentState} finishing=${splash.isFinishing} next=${shadowOf(splash).nextStartedActivity}"); throw e }
        waitFor { shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name || splash.isFinishing }
        waitFor { servers.bodies("/raymond/rub").any { it.contains("city_ip") } }
    }
}
