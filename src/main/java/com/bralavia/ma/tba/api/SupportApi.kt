/*
 * Fetches the device's public IP address and parses the reply into IPParameter.
 */
package com.bralavia.ma.tba.api

import com.bralavia.ma.tba.parameter.IPParameter
import kotlinx.coroutines.Deferred
import retrofit2.http.GET

/**
 * 获取公网ip
 * */
interface SupportApi {
    /**
     * The path "." resolves to the Retrofit base URL itself.
     */
    @GET(".")
    fun getIP(): Deferred<IPParameter>
}
