package com.bralavia.ma.utils

import android.net.ConnectivityManager
import android.net.Network

class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
    /**
     * Each available network starts a new country lookup, as in NetworkRequestCallback.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NetworkUtil.getIpCountry()
    }
}
