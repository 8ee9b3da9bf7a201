/*
 * Collects device and environment values for request parameters: a device identifier, network
 * type, time zone, language, OS version, CPU ABI, brand and model. getAndroidId uses the system ID
 * and falls back to getInstallationId when that is null or empty. The fallback creates a random
 * UUID once, saves it in SavedData under "android_id", and returns the saved value on later calls.
 * The shared mutex keeps concurrent callers from running that read, generate and save sequence at
 * the same time.
 */
package com.bralavia.ma.tba.parameter

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import com.bralavia.ma.utils.SavedData
import java.io.Closeable
import java.io.InputStreamReader
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.io.readLines
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private val mutex = Mutex()
private fun close(closeable: Closeable?) {
    runCatching { closeable?.close() }
}

suspend fun getAndroidId(): String {
    val id =
        Settings.Secure.getString(globalApp.contentResolver, Settings.Secure.ANDROID_ID)
    if (id.isNullOrEmpty()) {
        return getInstallationId()
    }
    return id
}

suspend fun getInstallationId(): String {
    mutex.withLock {
        with(SavedData) {
            val uuidString: String = getString("android_id", "")
            // A blank stored value, including the default, means no ID has been saved yet.
            if (uuidString.isBlank()) {
                val uuid = UUID.randomUUID()
                val uniqueID = uuid.toString()
                save("android_id", uniqueID)
                return uniqueID
            }
            return uuidString
        }
    }
}

/**
 * The active network's type name ("WIFI", "MOBILE", ...), or "none" without one.
 */
fun getNetworkType(): String {
    val cm = globalApp.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.typeName ?: "none"
}

/**
 * The default time zone's offset from UTC in whole hours.
 */
fun getTimeZone(): Int = TimeZone.getDefault().rawOffset / (60 * 60 * 1000)

/**
 * Joins language and country with an underscore, for example "en_US"; a locale without a country
 * gives "en_".
 */
fun getSystemLanguage(): String = "${Locale.getDefault().language}_${Locale.getDefault().country}"

fun getOsVersion(): String {
    return Build.VERSION.RELEASE
}

fun getCPUArchitecture(): String {
    var process: Process? = null
    var reader: InputStreamReader? = null

    var abi = ""
    try {
        // 运行命令
        process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi")
        reader = InputStreamReader(process.inputStream)
        val lines = reader.readLines()
        // Keeps only the last output line as the ABI. Empty output or any exception returns an
        // empty string.
        lines.forEach {
            abi = it
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        process?.destroy()
        runCatching {
            close(reader)
        }
    }
    return abi
}


fun getDeviceBrand(): String {
    return Build.BRAND
}

fun getDeviceModel(): String {
    return  Build.MODEL
}
