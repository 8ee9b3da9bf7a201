package com.bralavia.ma.ad.admob

import com.bralavia.ma.ext.log

fun String.debug() = log("admob", this)

abstract class Admob {
    var ad: Any? = null

    /** The public IP looked up when this ad was loaded. */
    var loadIp: String? = ""

    /**
     * Fixed when the instance is constructed, in epoch milliseconds.
     */
    val createTime = System.currentTimeMillis()
}
