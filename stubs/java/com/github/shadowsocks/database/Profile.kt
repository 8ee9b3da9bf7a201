// Stand-in for the VPN core's server profile (a device-level service, not rebuilt here).
package com.github.shadowsocks.database

class Profile {
    var id: Long = 0
    var name: String? = null
    var host: String = ""
    var remotePort: Int = 0
    var password: String = ""
    var method: String = ""
}
