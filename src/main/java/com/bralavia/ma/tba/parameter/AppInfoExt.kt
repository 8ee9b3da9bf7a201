/*
 * Top-level helpers that report install and identity facts about the running app through the App
 * singleton and its package manager, plus a new random id for each log record.
 */
package com.bralavia.ma.tba.parameter

import android.content.pm.PackageManager

import com.bralavia.ma.app.App
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID

/**
 * Set when this file's top-level properties initialize, so App.getInstance() must already return
 * the app by then.
 */
val globalApp: App = App.getInstance()

fun getApplicationId(): String = globalApp.packageName

/**
 * "1" while ad tracking is open to the ad service, "0" when limited or unknown. Blocking: off the
 * main thread only.
 */
fun isOpenAdService(): String =
    runCatching { if (AdvertisingIdClient.getAdvertisingIdInfo(globalApp).isLimitAdTrackingEnabled) "0" else "1" }
        .getOrDefault("0")

/**
 * Each call returns a new random UUID.
 */
fun createLogId(): String = UUID.randomUUID().toString()

fun getAppVersionName(): String {
    return globalApp.packageManager.getPackageInfo(
        globalApp.packageName,
        PackageManager.GET_META_DATA
    ).versionName
}

/**
 * This is a getter, so each read queries the package manager again; flags of 0 are enough for the
 * timestamps.
 */
val firstInstallTime: Long get() {
    return globalApp.packageManager.getPackageInfo(
        globalApp.packageName,
        0
    ).firstInstallTime
}

val lastUpdateTime: Long get() {
    return globalApp.packageManager.getPackageInfo(
        globalApp.packageName,
        0
    ).lastUpdateTime
}
