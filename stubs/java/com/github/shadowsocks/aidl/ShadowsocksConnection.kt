// Stand-in for the VPN core's service connection (a device-level service, not rebuilt here): a
// connected callback receives every state change of Core on the main thread.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
    }

    private var callback: Callback? = null

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        Core.callbacks.add(callback)
    }

    fun disconnect(context: Context) {
        callback?.let { Core.callbacks.remove(it) }
        callback = null
    }
}
