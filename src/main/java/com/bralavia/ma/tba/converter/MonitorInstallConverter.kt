package com.bralavia.ma.tba.converter

import com.google.gson.Gson

/**
 * 监控安装转换
 * */
class MonitorInstallConverter {
    /**
     * WholeParameterDao_Impl uses this Gson to store the monitor_install field as JSON.
     */
    @JvmField
    val gson = Gson()
}
