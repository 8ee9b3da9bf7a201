/*
 * Stores an event map as Gson JSON text in a single Room column and rebuilds it through the shared
 * Map type token.
 */
package com.bralavia.ma.tba.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**类型type, 包括Map类型，实体类，集合类，基本数据类型
 * 这里定义Map类型*/
@JvmField
val type: Type = object : TypeToken<Map<String, Any>>() {}.type

/**
 * 事件事件转换
 * */
class EventParameterConverter {
    /**
     * gson对象转换的json对象（参数）
     * gson对象进行toJson  json对象进行fromJson
     * */
    @JvmField
    val gson = Gson()

    @TypeConverter
    fun objectToString(value: Map<String, Any?>?): String = gson.toJson(value)

    /**
     * Gson reads numbers held as Any into Double, so a stored 3 comes back as 3.0.
     */
    @TypeConverter
    fun stringToObject(value: String?): Map<String, Any?>? = gson.fromJson(value, type)
}
