package com.bralavia.ma

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Base64
import com.bralavia.ma.ad.interRequestJob
import com.bralavia.ma.ad.main
import com.bralavia.ma.ad.nativeRequestJob
import com.bralavia.ma.ad.splash
import com.bralavia.ma.ad.AdManager
import com.bralavia.ma.app.App
import com.bralavia.ma.app.AppLifeManager
import com.bralavia.ma.server.Server
import com.bralavia.ma.utils.isInChina
import com.github.shadowsocks.bg.BaseService
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the app's tests: the real App from the manifest, the four outside services (report,
 * install monitor, public IP, IP country) on this machine at the port the pom's test settings
 * name, and the app's process-wide state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /** Each request received, with its body read once. */
    val requests = CopyOnWriteArrayList<Pair<RecordedRequest, String>>()
    @Volatile var country = "US"
    @Volatile var reportCode = 200
    @Volatile var monitorCode = 200
    private val server = MockWebServer()
    private val controllers = mutableListOf<ActivityController<*>>()

    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServers() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request to request.body.readUtf8()
                val path = request.path ?: ""
                return when {
                    path.startsWith("/ip/") -> MockResponse().setBody("{\"ip\":\"127.0.0.1\"}")
                    path.startsWith("/country") -> MockResponse().setBody("{\"country\":\"$country\"}")
                    path.startsWith("/raymond/rub") -> MockResponse().setResponseCode(reportCode).setBody("{}")
                    else -> MockResponse().setResponseCode(monitorCode)
                }
            }
        }
        server.start(18765)
        // a fresh process: these live as long as the process does
        MainViewModel.state = BaseService.State.Idle
        Server.CONNECTED_SERVER = Server.SMART_SERVER
        AppLifeManager.startedAc = 0
        ConnectionFragment.isConnecting = false
        MainActivity.canShowBackAd = false
        isInChina = false
        main.showTime = 0
        nativeRequestJob = null
        interRequestJob = null
        AdManager.getCache(main)
        AdManager.getCache(splash)
    }

    @After
    fun stopServers() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty("remoteConfig.server_proxy")
        System.clearProperty("remoteConfig.ad_proxy205")
        server.shutdown()
    }

    /** Starts an activity as the system does, through create, start and resume. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T = controller(cls, intent).get()

    fun <T : Activity> controller(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { controllers += it }

    /** Requests received under a path, with their bodies. */
    fun received(path: String) = requests.filter { it.first.path?.startsWith(path) == true }

    fun remoteConfig(key: String, json: String) =
        System.setProperty("remoteConfig.$key", Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP))
}

/**
 * Runs the main looper, its clock 50 ms on a step, until the condition holds, up to the timeout
 * in real time.
 */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
