/*
 * Holds the current connect and disconnect jobs, shared across callers.
 */
package com.bralavia.ma.utils

import kotlinx.coroutines.Job

object VpnCore {
    var connectJob: Job? = null
    var disConnectJob: Job? = null
}
