/*
 * Serializes a MonitorInstallParameter into Gson JSON text for one Room column and rebuilds the
 * object from that text on read.
 */
package com.bralavia.ma.tba.converter

import androidx.room.TypeConverter
import com.bralavia.ma.tba.parameter.MonitorInstallParameter
import com.google.gson.Gson

/**
 * 监控安装转换
 * */
class MonitorInstallConverter {
    @JvmField
    val gson = Gson()

    @TypeConverter
    fun objectToString(value: MonitorInstallParameter?): String = gson.toJson(value)

    @TypeConverter
    fun stringToObject(value: String?): MonitorInstallParameter? = gson.fromJson(value, MonitorInstallParameter::class.java)
}
