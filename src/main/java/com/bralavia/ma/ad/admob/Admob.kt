package com.bralavia.ma.ad.admob

abstract class Admob {
    var ad: Any? = null

    /**
     * Fixed when the instance is constructed, in epoch milliseconds.
     */
    val createTime = System.currentTimeMillis()
}
