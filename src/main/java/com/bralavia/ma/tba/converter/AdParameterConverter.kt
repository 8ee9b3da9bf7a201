package com.bralavia.ma.tba.converter

import com.google.gson.Gson

/**
 * 广告参数转换
 * */
class AdParameterConverter {
    /**
     * WholeParameterDao_Impl uses this Gson to store the foreign field as JSON.
     */
    @JvmField
    val gson = Gson()
}
