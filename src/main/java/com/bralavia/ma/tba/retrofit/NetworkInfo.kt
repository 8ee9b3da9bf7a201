/*
 * Builds one Retrofit client per outside service, each with Gson for bodies and a coroutine call
 * adapter, from the base URLs in BuildConfig. Each object creates its service on first access of
 * service. The report and install-monitor objects also wrap a JSON string as a request body.
 */
package com.bralavia.ma.tba.retrofit

import com.bralavia.ma.BuildConfig
import com.bralavia.ma.tba.api.MonitorInstallApi
import com.bralavia.ma.tba.api.SupportApi
import com.bralavia.ma.tba.api.TbaApi
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for one service; base URLs are the BuildConfig settings.
 */
private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .build()

/**
 * Shared by both getJsonRequestBody functions; the charset in the type makes toRequestBody encode
 * the string as UTF-8.
 */
private val jsonType = "application/json; charset=utf-8".toMediaType()

/** 公网ip */
object SupportNetworkInfo {
    // Retrofit requires a base URL ending in a slash, which the default IP_URL has.
    val service: SupportApi by lazy { retrofit(BuildConfig.IP_URL).create(SupportApi::class.java) }
}

/** 消息上报 */
object TbaNetworkInfo {
    val service: TbaApi by lazy { retrofit(BuildConfig.TBA_URL).create(TbaApi::class.java) }

    fun getJsonRequestBody(json: String): RequestBody = json.toRequestBody(jsonType)
}

/** 安装监听上报 */
object MonitorInstallNetworkInfo {
    val service: MonitorInstallApi by lazy { retrofit(BuildConfig.MONITOR_URL).create(MonitorInstallApi::class.java) }

    fun getJsonRequestBody(json: String): RequestBody = json.toRequestBody(jsonType)
}
