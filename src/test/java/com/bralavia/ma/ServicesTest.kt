/*
 * Robolectric tests of the app's startup services, each feeding in a fake outside party: a Play
 * Store package and bound referrer binder whose reply the test chooses, a binding that throws,
 * network callbacks fired by hand, and server_proxy remote configuration JSON. The assertions read
 * what the app saved in SavedData, the isInChina flag, or what ServerManager and Server return.
 */
package com.bralavia.ma

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.RemoteException
import com.bralavia.ma.ext.getInstallReferrerString
import com.bralavia.ma.server.Server
import com.bralavia.ma.server.ServerManager
import com.bralavia.ma.utils.DefaultNetworkCallback
import com.bralavia.ma.utils.NetworkUtil
import com.bralavia.ma.utils.SavedData
import com.bralavia.ma.utils.isInChina
import com.chilli.fastone.app.R
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.util.concurrent.atomic.AtomicInteger

/** The install referrer and its lookup's endings, the region check, the server configuration and the server names and flags. */
class ServicesTest : AppTest() {
    /** Play's referrer service, answering each read with [answer]. */
    private fun playReferrerService(answer: (Bundle) -> Bundle) {
        // The package, service class and bind action are what the install referrer client looks
        // for, so its bind reaches the binder below.
        val play = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = play.packageName
                // A version code and application info let the package manager report Play as
                // installed; the referrer client checks that version before binding.
                @Suppress("DEPRECATION")
                versionCode = 80837300
                applicationInfo = ApplicationInfo().apply { packageName = play.packageName }
            })
            addServiceIfNotPresent(play)
            addIntentFilterForService(play, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        }
        // Binding that component yields this binder; c passes each request bundle to answer and
        // returns its result.
        shadowOf(app).setComponentNameAndServiceForBindService(play, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = answer(request)
        })
    }

    @Test
    fun referrerFromTheBoundReferrerServiceIsStoredAndSetsTheFlag() {
        val start = System.currentTimeMillis()
        // Waits until the wall clock passes time, for up to 20 s.
        fun idleUntil(time: Long) = waitFor(20_000) { System.currentTimeMillis() > time }
        val reads = AtomicInteger()
        playReferrerService {
            reads.incrementAndGet()
            Bundle().apply {
                putString("install_referrer", "utm_source=google-play&utm_medium=gclid")
                putLong("referrer_click_timestamp_seconds", 100)
                putLong("install_begin_timestamp_seconds", 200)
                putBoolean("google_play_instant", true)
            }
        }
        // the app's first try found no referrer service; a later one of its three tries binds it
        waitFor(15_000) { SavedData.getBoolean("referrer", false) }
        assertEquals("utm_source=google-play&utm_medium=gclid", SavedData.getString("install_referrer", ""))
        assertEquals(100L, SavedData.getLong("referrer_click_timestamp_seconds"))
        assertEquals(200L, SavedData.getLong("install_begin_timestamp_seconds"))
        // stored after the install version, which this answer leaves out
        assertTrue(SavedData.getBoolean("google_play_instant", false))

        // once every earlier launch's tries (5 s apart, three at most) are over, a first launch
        // whose first try gets the referrer reads it once (the string, then the timestamps) and
        // makes no other try
        idleUntil(start + 11_000)
        // Clearing the stored referrer and the read count leaves the new onCreate's lookup as the
        // only source of reads.
        SavedData.save("install_referrer", "")
        reads.set(0)
        app.onCreate()
        waitFor { reads.get() == 2 }
        idleUntil(System.currentTimeMillis() + 1500)
        // Still two after another 1.5 s: no further read followed the successful one.
        assertEquals(2, reads.get())
    }

    @Test
    fun referrerLookupEndsWithNullWhenTheReadFailsOrBindingIsRefused() {
        // Runs the lookup off the test thread and waits for it with waitFor, so await below
        // returns the finished result at once.
        fun lookUp() = GlobalScope.async { app.getInstallReferrerString() }.also { waitFor { it.isCompleted } }
        // First case: the service binds but its read throws RemoteException.
        playReferrerService { throw RemoteException("gone") }
        assertNull(runBlocking { lookUp().await() })
        // Second case: binding itself throws SecurityException.
        shadowOf(app).setThrowInBindService(SecurityException("no permission"))
        assertNull(runBlocking { lookUp().await() })
    }

    @Test
    fun availableNetworkRunsTheCountryLookupAndCnSetsTheRegionFlag() {
        country = "CN"
        val callbacks = shadowOf(NetworkUtil.connectManager).networkCallbacks
        // The app has registered its DefaultNetworkCallback with the shadowed ConnectivityManager.
        assertTrue(callbacks.any { it is DefaultNetworkCallback })
        callbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitFor { isInChina }
        country = "US"
        // Firing again with US clears the flag, so each availability recomputes it.
        callbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitFor { !isInChina }
    }

    @Test
    fun remoteServersOverTheBundledOnesWithFallbacks() {
        // With no remote configuration the bundled list gives these four servers, in this order.
        assertEquals(listOf("us", "jp", "de", "sg"), ServerManager.initServerList().map { it.serverConfig.code })
        // A remote server_proxy list replaces the bundled one, here with a single entry.
        remoteConfig("server_proxy", """{"configs":[{"country":"Japan","city":"Tokyo","host":"h","code":"jp","password":"","remotePort":[]}]}""")
        val config = ServerManager.initServerList().single().serverConfig
        assertEquals("h", config.host)
        // The blank password, missing method, empty remotePort and missing weight each fall back
        // to the defaults checked here.
        assertEquals("YOUR_DEFAULT_PASSWORD", config.password)
        assertEquals("chacha20-ietf-poly1305", config.method)
        assertEquals(listOf(7844, 7845, 7846), config.remotePort)
        assertEquals(1, config.weight)
    }

    @Test
    fun weightsPickTheServers() {
        remoteConfig("server_proxy", """{"configs":[{"country":"A","host":"a","weight":0},{"country":"B","host":"b","weight":3},{"country":"C","host":"c","weight":0}]}""")
        val servers = ServerManager.initServerList()
        // Weights 0, 3 and 0: only b has weight, so all 20 picks must be b.
        repeat(20) { assertEquals("b", ServerManager.getRandomServer(servers)!!.serverConfig.host) }
        assertEquals(null, ServerManager.getRandomServer(emptyList()))
    }

    @Test
    fun serverNamesAndFlags() {
        assertEquals("Smart Server", Server.SMART_SERVER.serverName)
        assertEquals(R.mipmap.smart, Server.SMART_SERVER.nationalFlag)
        remoteConfig("server_proxy", """{"configs":[{"country":"Japan","city":"Tokyo","code":"jp"},{"country":"X","city":"Y","code":"JP"}]}""")
        val (japan, other) = ServerManager.initServerList()
        // A name joins country and city with a spaced dash.
        assertEquals("Japan - Tokyo", japan.serverName)
        assertEquals(R.drawable.japan, japan.nationalFlag)
        // The second entry, with country X and code JP in upper case, gets the unknow fallback
        // flag.
        assertEquals(R.mipmap.unknow, other.nationalFlag)
    }
}
