// Stand-in for the VPN core (a device-level service, not rebuilt here), in-process: startService
// goes Connecting, then Connected once a TCP connection to the current profile's host and port
// opens within 5 s, else Stopped with the error; stopService goes Stopping, then Stopped.
package com.github.shadowsocks

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import kotlin.reflect.KClass

object Core {
    lateinit var app: Application
    internal val callbacks = CopyOnWriteArraySet<ShadowsocksConnection.Callback>()
    private val worker = Executors.newSingleThreadExecutor()

    @Volatile
    var state = BaseService.State.Idle
        private set
    private var profileId = 0L
    private var tunnel: Socket? = null

    /**
     * configureClass is ignored in this stub; the real core keeps it as the activity its
     * notification opens.
     */
    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
        callbacks.clear()
        tunnel?.close()
        tunnel = null
        state = BaseService.State.Idle
    }

    fun switchProfile(id: Long): Profile {
        profileId = id
        // A missing id throws in this stub, unlike shadowsocks, where switchProfile creates a new
        // profile and returns that.
        return ProfileManager.getProfile(id) ?: throw IllegalArgumentException("no profile $id")
    }

    fun startService() {
        val profile = ProfileManager.getProfile(profileId)
        worker.execute {
            if (profile == null) {
                change(BaseService.State.Stopped, null, "no profile")
                return@execute
            }
            change(BaseService.State.Connecting, profile.name, null)
            val socket = Socket()
            try {
                socket.connect(InetSocketAddress(profile.host, profile.remotePort), 5000)
                tunnel = socket
                change(BaseService.State.Connected, profile.name, null)
            } catch (e: Exception) {
                socket.close()
                change(BaseService.State.Stopped, profile.name, e.toString())
            }
        }
    }

    fun stopService() {
        worker.execute {
            if (state == BaseService.State.Idle || state == BaseService.State.Stopped) return@execute
            change(BaseService.State.Stopping, null, null)
            tunnel?.close()
            tunnel = null
            change(BaseService.State.Stopped, null, null)
        }
    }

    private fun change(newState: BaseService.State, profileName: String?, msg: String?) {
        state = newState
        Handler(Looper.getMainLooper()).post {
            callbacks.forEach { it.stateChanged(newState, profileName, msg) }
        }
    }
}
