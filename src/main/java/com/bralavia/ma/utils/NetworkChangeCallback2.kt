package com.bralavia.ma.utils

import android.net.ConnectivityManager
import android.net.Network

class NetworkChangeCallback2 : ConnectivityManager.NetworkCallback() {
    /**
     * Each available network starts a new country lookup, as in NetworkChangeCallback1.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NetworkUtil.getIpCountry()
    }
}
