/*
 * Maps a SourParameter to and from Gson JSON text, so Room can store the object as plain text in
 * its column.
 */
package com.bralavia.ma.tba.converter

import androidx.room.TypeConverter
import com.bralavia.ma.tba.parameter.SourParameter
import com.google.gson.Gson

/**
 * 原始参数转换
 * */
class SourParameterConverter {
    @JvmField
    val gson = Gson()

    @TypeConverter
    fun objectToString(value: SourParameter?): String = gson.toJson(value)

    @TypeConverter
    fun stringToObject(value: String?): SourParameter? = gson.fromJson(value, SourParameter::class.java)
}
