/*
 * Typed put and get overloads over the app's private SharedPreferences file named store. Each put
 * writes through apply, so the file is written in the background while a get that follows in this
 * process already sees the new value.
 */
package com.bralavia.ma.utils

import android.content.Context
import android.content.SharedPreferences
import com.bralavia.ma.app.App

/**
 * Small key-value store of the app (ad counters, city) over SharedPreferences.
 */
object Store {
    /**
     * A getter, so every call asks App's instance for the preferences again.
     */
    val sp: SharedPreferences
        get() = App.getInstance().getSharedPreferences("store", Context.MODE_PRIVATE)

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun get(key: String, default: Int): Int = sp.getInt(key, default)

    fun get(key: String, default: Long): Long = sp.getLong(key, default)
}
