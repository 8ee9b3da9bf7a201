/*
 * Network callback that starts an IP country lookup whenever a network becomes available.
 */
package com.bralavia.ma.utils

import android.net.ConnectivityManager
import android.net.Network

class NetworkRequestCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NetworkUtil.getIpCountry()
    }
}
