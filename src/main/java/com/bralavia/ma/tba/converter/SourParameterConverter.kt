package com.bralavia.ma.tba.converter

import com.google.gson.Gson

/**
 * 原始参数转换
 * */
class SourParameterConverter {
    /**
     * WholeParameterDao_Impl uses this Gson to store the sour field as JSON.
     */
    @JvmField
    val gson = Gson()
}
