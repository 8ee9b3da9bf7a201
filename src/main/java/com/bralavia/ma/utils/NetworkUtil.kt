/*
 * Looks up the device's country from an IP service and records whether it is CN. getIpCountry
 * launches a background coroutine that suspends on an OkHttp call until IpReqCallback resumes it
 * with the body, or with empty text on failure.
 */
package com.bralavia.ma.utils

import android.content.Context
import android.net.ConnectivityManager

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import com.bralavia.ma.BuildConfig
import com.bralavia.ma.app.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.Request

import org.json.JSONObject

/**
 * Starts false and changes only after a parsed lookup; it is written from IO threads, hence
 * volatile.
 */
@Volatile
var isInChina = false

object NetworkUtil {
    val connectManager =
        App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun getIpCountry() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Failures resume with empty text, so the empty check below is the only failure
                // signal.
                val response = suspendCancellableCoroutine<String> { cont ->
                    val request = Request.Builder().url(BuildConfig.COUNTRY_URL).build()
                    FirebasePerfOkHttpClient.enqueue(IpReq.ipClient.newCall(request), IpReqCallback(cont))
                }
                if (response.isEmpty()) {
                    return@withContext
                }

                try {
                    val country = JSONObject(response)
                    isInChina = country.getString("country") == "CN"
                } catch (ignore: Throwable) {
                    // Unparseable response leaves the previous value in place
                }
            }
        }
    }
}
