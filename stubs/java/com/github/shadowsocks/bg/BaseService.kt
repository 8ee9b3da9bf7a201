// Stand-in for the VPN core's service states (a device-level service, not rebuilt here).
package com.github.shadowsocks.bg

object BaseService {
    /**
     * canStop: a service is running or changing state, so it can be stopped and not started again.
     */
    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping(true),
        Stopped,
    }
}
