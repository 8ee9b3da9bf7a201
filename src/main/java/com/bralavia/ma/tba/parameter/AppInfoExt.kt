package com.bralavia.ma.tba.parameter

import android.content.pm.PackageManager

import com.bralavia.ma.app.App

/**
 * Read once when the file loads, so App.getInstance() must already return the app.
 */
val globalApp: App = App.getInstance()

/**
 * getPackageInfo throws NameNotFoundException if the package lookup fails.
 */
fun getAppVersionName(): String {
    return globalApp.packageManager.getPackageInfo(
        globalApp.packageName,
        PackageManager.GET_META_DATA
    ).versionName
}

/**
 * Milliseconds since the epoch. Flag 0 asks for no extra package data.
 */
fun getFirstInstallTime(): Long {
    return globalApp.packageManager.getPackageInfo(
        globalApp.packageName,
        0
    ).firstInstallTime
}

fun getLastUpdateTime(): Long {
    return globalApp.packageManager.getPackageInfo(
        globalApp.packageName,
        0
    ).lastUpdateTime
}
