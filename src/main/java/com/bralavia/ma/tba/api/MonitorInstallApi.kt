/*
 * Sends the install report as one suspending POST with a query map and a prepared body.
 */
package com.bralavia.ma.tba.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**安装上报
 * api 的接口fun 方法名 抽象方法名 ，，@POST 请求方法，利用的是okhttp3的http框架网络访问
 * */
interface MonitorInstallApi {

    /**
     * The path is relative, so Retrofit appends it to the base URL. Query values go out as their
     * string form, and Response<Unit> drops the reply body.
     */
    @POST("nudtlezmhrycviqxgj/")
    suspend fun installReport(@QueryMap queryMap: HashMap<String, Any>, @Body body: RequestBody): Response<Unit>
}
