/*
 * Posts one report with headers, query values and a JSON body that the caller builds, as a
 * suspending call. @JvmSuppressWildcards keeps Map<String, Any> free of Java wildcards, which
 * Retrofit rejects in parameter types.
 */
package com.bralavia.ma.tba.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 消息上报api
 * */
/**
 * api 的接口fun 方法名 抽象方法名 ，，@POST 请求方法，利用的是okhttp3的http框架网络访问
 * */
@JvmSuppressWildcards
interface TbaApi {
    @POST("raymond/rub")
//基础路径+路由
    suspend fun report(
        @HeaderMap headerMap: Map<String, Any>, @QueryMap queryMap: Map<String, Any>,
        @Body jsonBody: RequestBody
    ): Response<Any>
}
