/*
 * Converts an InstallParameter to Gson JSON text for Room storage and parses it back when a row is
 * read.
 */
package com.bralavia.ma.tba.converter

import androidx.room.TypeConverter
import com.bralavia.ma.tba.parameter.InstallParameter
import com.google.gson.Gson

/**
 * 安装信息转换
 * */
class InstallParameterConverter {
    @JvmField
    val gson = Gson()

    @TypeConverter
    fun objectToString(value: InstallParameter?): String = gson.toJson(value)

    /**
     * A null column value gives a null object back.
     */
    @TypeConverter
    fun stringToObject(value: String?): InstallParameter? = gson.fromJson(value, InstallParameter::class.java)
}
