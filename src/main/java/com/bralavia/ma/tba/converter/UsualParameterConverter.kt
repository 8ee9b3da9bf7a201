package com.bralavia.ma.tba.converter

import com.google.gson.Gson

/**
 * 常用参数转换
 * */
class UsualParameterConverter {
    /**
     * WholeParameterDao_Impl uses this Gson to store the druid field as JSON.
     */
    @JvmField
    val gson = Gson()
}
