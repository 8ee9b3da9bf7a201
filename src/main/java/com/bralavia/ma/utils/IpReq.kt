/*
 * Holds the shared HTTP client for IP lookups, plus helpers that log events to Firebase Analytics
 * with an empty bundle and tag IP log lines.
 */
package com.bralavia.ma.utils

import android.util.Log

import androidx.core.os.bundleOf

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bralavia.ma.ext.log

import okhttp3.OkHttpClient

object IpReq {
    val ipClient = OkHttpClient.Builder().build()
}

fun analytics(key: String) {
    Log.e("FirebaseAnalytics", key)
    Firebase.analytics.logEvent(key, bundleOf())
}

@JvmName("analyticsOf")
fun String.analytics() = analytics(this)

fun ipLog(msg: String) = log("IP_LOG", msg)
