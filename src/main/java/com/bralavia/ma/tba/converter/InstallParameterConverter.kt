package com.bralavia.ma.tba.converter

import com.google.gson.Gson

/**
 * 安装信息转换
 * */
class InstallParameterConverter {
    /**
     * WholeParameterDao_Impl uses this Gson to store the sarcoma field as JSON.
     */
    @JvmField
    val gson = Gson()
}
