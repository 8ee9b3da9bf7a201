/*
 * Maps a UsualParameter to and from Gson JSON text, so Room can keep the whole object in one text
 * column.
 */
package com.bralavia.ma.tba.converter

import androidx.room.TypeConverter
import com.bralavia.ma.tba.parameter.UsualParameter
import com.google.gson.Gson

/**
 * 常用参数转换
 * */
class UsualParameterConverter {
    @JvmField
    val gson = Gson()

    @TypeConverter
    fun objectToString(value: UsualParameter?): String = gson.toJson(value)

    @TypeConverter
    fun stringToObject(value: String?): UsualParameter? = gson.fromJson(value, UsualParameter::class.java)
}
