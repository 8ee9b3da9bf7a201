/*
 * Drives the connect page of MainActivity against VPN servers that are plain TCP listeners on this
 * machine, given to the app through the server_proxy remote config. Each test taps the fragment's
 * buttons, runs the main looper until a page shows or the state changes, and checks
 * MainViewModel.state, the connections each listener accepted and the result activity started. The
 * sockets a test opens are closed after it.
 */
package com.bralavia.ma

import android.app.Activity
import android.view.View
import com.bralavia.ma.server.Server
import com.bralavia.ma.utils.isInChina
import com.github.shadowsocks.bg.BaseService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/** Connecting, failing, the blocked region, disconnecting, switching. */
class ConnectTest : AppTest() {
    private val sockets = mutableListOf<ServerSocket>()
    private lateinit var mainActivity: MainActivity
    /**
     * The !! fails a test that reaches the fragment before MainActivity has set the static
     * instance.
     */
    private val fragment get() = ConnectionFragment.instance!!

    /** A VPN server on this machine: a TCP port that counts the connections it accepts. */
    private fun vpnServer(accepted: AtomicInteger): Int {
        // Port 0 lets the system choose a free port, returned below.
        val socket = ServerSocket(0).also { sockets += it }
        // A daemon thread, so a blocked accept does not keep the JVM alive; closeSockets makes
        // accept throw, and runCatching ends the loop quietly.
        thread(isDaemon = true) { runCatching { while (true) { socket.accept(); accepted.incrementAndGet() } } }
        return socket.localPort
    }

    /**
     * Server i gets host 127.0.0.(i+1), country Land i, city City i and its one port; for example
     * two ports give Land0 and Land1, both of weight 1.
     */
    private fun servers(vararg ports: Int) = remoteConfig("server_proxy", ports.mapIndexed { i, port ->
        """{"country":"Land$i","city":"City$i","host":"127.0.0.${i + 1}","code":"jp","remotePort":[$port],"weight":1}"""
    }.joinToString(",", """{"configs":[""", "]}"))

    @Before
    fun openMain() {
        mainActivity = launch(MainActivity::class.java)
    }

    @After
    fun closeSockets() = sockets.forEach { it.close() }

    private fun visible(page: View) = page.visibility == View.VISIBLE

    /** Taps connect; the first time, the user grants the VPN permission asked for. */
    private fun tapConnect() {
        fragment.binding.statePageUnconnected.btn.performClick()
        // Only a tap that starts the VPN permission activity goes on; setPrepareResult(null) makes
        // the service count as prepared before the granted result is delivered.
        val ask = shadowOf(mainActivity).nextStartedActivityForResult ?: return
        ShadowVpnService.setPrepareResult(null)
        shadowOf(mainActivity).receiveResult(ask.intent, Activity.RESULT_OK, null)
    }

    private fun connect() {
        tapConnect()
        waitFor { visible(fragment.binding.statePageConnected.rootView) }
    }

    /**
     * Reading the next started activity removes it, so each call looks at a newer one.
     */
    private fun startedResult(): Boolean {
        val next = shadowOf(mainActivity).nextStartedActivity ?: return false
        return next.component?.className == ConnectResultActivity::class.java.name
    }

    @Test
    fun connectReachesConnectedPageAndResult() {
        val accepted = AtomicInteger()
        servers(vpnServer(accepted))
        connect()
        assertEquals(BaseService.State.Connected, MainViewModel.state)
        // One accepted connection shows the core reached the listener exactly once.
        assertEquals(1, accepted.get())
        waitFor { startedResult() }
        val result = launch(ConnectResultActivity::class.java)
        assertEquals("Successful Connection", result.binding.tvState.text.toString())
        // Smart Server because AppTest resets CONNECTED_SERVER to the Smart entry.
        assertEquals("Smart Server", result.binding.tvCountry.text.toString())
    }

    @Test
    fun closedPortFailsBackToUnconnected() {
        // Closed at once, the port has nothing listening, so connecting must fail.
        val closed = ServerSocket(0).run { close(); localPort }
        servers(closed)
        tapConnect()
        // Checked before the looper runs, so the connecting page must show within the click
        // itself.
        assertTrue(visible(fragment.binding.statePageConnecting.rootView))
        // The retry toast comes first, and the unconnected page only after it.
        waitFor { ShadowToast.getTextOfLatestToast() == "You can try it again." }
        waitFor { visible(fragment.binding.statePageUnconnected.rootView) }
        assertEquals(BaseService.State.Stopped, MainViewModel.state)
    }

    @Test
    fun blockedRegionDoesNotConnect() {
        // In the blocked region the tap only shows a toast: no permission is asked, the state
        // stays Idle and the page does not change.
        isInChina = true
        fragment.binding.statePageUnconnected.btn.performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("Chinese Mainland") == true }
        assertEquals(BaseService.State.Idle, MainViewModel.state)
        assertTrue(visible(fragment.binding.statePageUnconnected.rootView))
    }

    @Test
    fun disconnectShowsDisconnectedResult() {
        servers(vpnServer(AtomicInteger()))
        connect()
        waitFor { startedResult() }
        waitFor { fragment.binding.statePageConnected.btn.isEnabled }
        fragment.binding.statePageConnected.btn.performClick()
        // The disconnecting page shows within the click, before the state reaches Stopped.
        assertTrue(visible(fragment.binding.statePageDisconnecting.rootView))
        waitFor { startedResult() }
        assertEquals(BaseService.State.Stopped, MainViewModel.state)
        assertTrue(visible(fragment.binding.statePageUnconnected.rootView))
        assertEquals("Disconnected", launch(ConnectResultActivity::class.java).binding.tvState.text.toString())
    }

    @Test
    fun serverListShowsSmartAndServersAndPickReconnects() {
        val first = AtomicInteger()
        val second = AtomicInteger()
        servers(vpnServer(first), vpnServer(second))
        val list = launch(ServerActivity::class.java)
        val serverFragment = list.supportFragmentManager.fragments.single() as ServerFragment
        // The Smart entry comes first, then the servers in config order.
        assertEquals(listOf("Smart", "Land0", "Land1"), serverFragment.dataList.map { it.serverConfig.country })
        // connect to the first, then pick the second while connected
        serverFragment.onItemClick(serverFragment.serverAdapter, serverFragment.view!!, 1)
        connect()
        assertEquals(1, first.get())
        val again = launch(ServerActivity::class.java).supportFragmentManager.fragments.single() as ServerFragment
        // Measured and laid out by hand so the RecyclerView binds its holders; without a layout
        // findViewHolderForAdapterPosition returns null.
        again.binding.rvServer.measure(0, 0)
        again.binding.rvServer.layout(0, 0, 1000, 2000)
        // Position 2 is Land1; after the pick, the second listener must get a connection and the
        // state must return to Connected.
        again.binding.rvServer.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("Land1 - City1", Server.CONNECTED_SERVER.serverName)
        waitFor { second.get() == 1 }
        waitFor { MainViewModel.state == BaseService.State.Connected }
        assertEquals("Land1 - City1", fragment.binding.tvLocation.text.toString())
    }
}
