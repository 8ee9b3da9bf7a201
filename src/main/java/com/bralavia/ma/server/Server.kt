/*
 * Wraps one ServerConfig as a selectable server. It derives a display name and a flag drawable
 * from the config's fields, and it turns the config into a proxy Profile when asked. The companion
 * holds a fixed "Smart" entry and the currently connected server, which starts as that entry and
 * can be reassigned.
 */
package com.bralavia.ma.server

import com.chilli.fastone.app.R
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager

class Server(
    var serverConfig: ServerConfig,
) {
    companion object {
        /**
         * Country "Smart" makes serverName read "Smart Server", and code "Smart" selects the smart
         * mipmap.
         */
        val SMART_SERVER =
            Server(ServerConfig("Smart", "Server", "", "", "Smart", arrayListOf(), "", "", 1))

        //当前链接的服务器
        var CONNECTED_SERVER: Server = SMART_SERVER
    }

    var isPingSuccess: Boolean = false

    /**
     * Each call builds a new Profile from the config, picks one of its remote ports at random, and
     * returns the id that ProfileManager.createProfile gives back.
     */
    fun getBindProfileId(): Long {
        val p = Profile()
        p.name = serverName
        p.host = serverConfig.host
        val ports = serverConfig.remotePort
        p.remotePort = ports.random()
        p.password = serverConfig.password
        p.method = serverConfig.method
        return ProfileManager.createProfile(p).id
    }

    val serverName: String get() {
        // Example: "Smart"/"Server" gives "Smart Server", while "Japan"/"Tokyo" gives "Japan -
        // Tokyo".
        return if (serverConfig.country == "Smart") {
            serverConfig.country + " " + serverConfig.city
        } else {
            serverConfig.country + " - " + serverConfig.city
        }
    }
    val nationalFlag: Int get() {
        // Lowercase two-letter codes map to flag drawables, and any other code gets the unknow
        // mipmap.
        return when (serverConfig.code) {
            "au" -> {
                R.drawable.australia
            }
            "de" -> {
                R.drawable.germany
            }
            "fr" -> {
                R.drawable.france
            }
            "gb" -> {
                R.drawable.united_kingdom
            }
            "ca" -> {
                R.drawable.canada
            }
            "us" -> {
                R.drawable.america
            }
            "sg" -> {
                R.drawable.singapore
            }
            "jp" -> {
                R.drawable.japan
            }
            "Smart" -> {
                R.mipmap.smart
            }
            else -> R.mipmap.unknow
        }
    }
}
