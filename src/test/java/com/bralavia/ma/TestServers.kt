package com.bralavia.ma

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The four outside services on this machine (the port the pom's test settings name): report,
 * install monitor, public IP and IP country.
 */
class TestServers {
    val server = MockWebServer()
    /** Each request received, with its body read once. */
    val requests = CopyOnWriteArrayList<Pair<RecordedRequest, String>>()
    @Volatile var country = "US"
    @Volatile var reportCode = 200

    fun start(): TestServers {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request to request.body.readUtf8()
                val path = request.path ?: ""
                return when {
                    path.startsWith("/ip/") -> MockResponse().setBody("{\"ip\":\"127.0.0.1\"}")
                    path.startsWith("/country") -> MockResponse().setBody("{\"country\":\"$country\"}")
                    path.startsWith("/raymond/rub") -> MockResponse().setResponseCode(reportCode).setBody("{}")
                    else -> MockResponse().setBody("{}")
                }
            }
        }
        server.start(18765)
        return this
    }

    /** Bodies received under a path. */
    fun bodies(path: String) = requests.filter { it.first.path?.startsWith(path) == true }.map { it.second }

    fun stop() = server.shutdown()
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
