package com.bralavia.ma

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.bralavia.ma.ext.log
import com.bralavia.ma.server.Server
import com.bralavia.ma.server.ServerManager
import com.bralavia.ma.utils.ConnectTime
import com.bralavia.ma.utils.VpnCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts and stops the VPN core and turns its state changes into ConnectionFragment pages.
 */
class MainViewModel : ViewModel(), ShadowsocksConnection.Callback {
    companion object {
        /**
         * Static: MainActivity and ConnectionFragment hold different instances.
         */
        var state = BaseService.State.Idle
    }

    val connection = ShadowsocksConnection()
    lateinit var context: Context

    /**
     * Set by switchServer while the running connection stops; the Stopped that follows connects
     * the chosen server instead of showing the disconnected result.
     */
    private var switching = false

    fun connect() {
        state = BaseService.State.Connecting
        VpnCore.connectJob = viewModelScope.launch {
            // The Smart entry has no host of its own: it stands for a server picked by weight.
            val server = if (Server.CONNECTED_SERVER === Server.SMART_SERVER) {
                withContext(Dispatchers.IO) { ServerManager.getRandomServer(ServerManager.initServerList()) }
            } else {
                Server.CONNECTED_SERVER
            }
            if (server == null) {
                stateChanged(BaseService.State.Stopped, null, "no server")
                return@launch
            }
            Core.switchProfile(server.getBindProfileId())
            Core.startService()
        }
    }

    fun switchServer() {
        if (state == BaseService.State.Connected || state == BaseService.State.Connecting) {
            switching = true
            Core.stopService()
        }
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        log("vpn", "state $state $profileName ${msg ?: ""}")
        val previous = MainViewModel.state
        MainViewModel.state = state
        val fragment = ConnectionFragment.instance
        when (state) {
            BaseService.State.Connected -> {
                ConnectTime.connectTime = 0
                ConnectTime.timeJob = viewModelScope.launch { ConnectTime.startTime(this) }
                fragment?.enterConnected()
                fragment?.startResultAc(true)
            }

            BaseService.State.Stopped -> {
                ConnectTime.timeJob?.cancel()
                if (switching) {
                    switching = false
                    connect()
                } else if (previous == BaseService.State.Connecting) {
                    fragment?.connectFailed()
                } else {
                    fragment?.enterUnConnected()
                    fragment?.startResultAc(false)
                }
            }

            else -> Unit
        }
    }
}
