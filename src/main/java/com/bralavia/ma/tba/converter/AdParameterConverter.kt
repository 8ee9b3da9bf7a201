/*
 * Turns an AdParameter into Gson JSON text and back, so Room can keep it in one text column.
 */
package com.bralavia.ma.tba.converter

import androidx.room.TypeConverter
import com.bralavia.ma.tba.parameter.AdParameter
import com.google.gson.Gson

/**
 * 广告参数转换
 * */
class AdParameterConverter {
    @JvmField
    val gson = Gson()

    @TypeConverter
    fun objectToString(value: AdParameter?): String = gson.toJson(value)

    /**
     * Gson writes a null object as the text null and reads that back as null.
     */
    @TypeConverter
    fun stringToObject(value: String?): AdParameter? = gson.fromJson(value, AdParameter::class.java)
}
