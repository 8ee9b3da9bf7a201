/*
 * Wraps the default MMKV store with typed reads and a single save. Reads fall back to the given
 * default when the key is absent, but to 0, false or empty text if MMKV is null.
 */
package com.bralavia.ma.utils

import com.tencent.mmkv.MMKV

object SavedData {
    val mmkv = MMKV.defaultMMKV()

    /**
     * 获取Long值
     */
    fun getLong(key: String, defaultValue: Long = 0L) = mmkv?.decodeLong(key, defaultValue) ?: 0L

    /**
     * 获取开关
     */
    fun getBoolean(key: String, defaultValue: Boolean) =
        mmkv?.decodeBool(key, defaultValue) ?: false

    /**
     * 获取字符串
     */
    fun getString(key: String, defaultValue: String?) = mmkv?.decodeString(key, defaultValue) ?: ""

    /**
     * 保存
     * @param key 保存的key
     * @param value 保存的值
     */
    fun save(key: String, value: Any) {
        // Values of other types fall through and are not stored.
        when (value) {
            is String -> {
                mmkv?.encode(key, value)
            }

            is Boolean -> {
                mmkv?.encode(key, value)
            }

            is Long -> {
                mmkv?.encode(key, value)
            }

            is Int -> {
                mmkv?.encode(key, value)
            }
        }
    }
}
