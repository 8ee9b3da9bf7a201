package com.bralavia.ma.utils

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.IOException

import kotlin.coroutines.resume

@Suppress("BlockingMethodInNonBlockingContext")
class IpReqCallback(private val callback: CancellableContinuation<String>) : Callback {
    /**
     * An empty string means no result to the caller.
     */
    override fun onFailure(call: Call, e: IOException) {
        ipLog("get ip info failed,message=${e.message}")
        callback.resume("")
    }

    override fun onResponse(call: Call, response: Response) {
        // Read before the code check so the body can be logged either way; a missing body becomes
        // empty, and a failed read ends as a failure.
        val body = try { response.body?.string() ?: "" } catch (e: IOException) { response.close(); return onFailure(call, e) }
        if (response.code == 200) {
            ipLog("get ip info success,response=$body")
            callback.resume(body)
        } else {
            ipLog("get ip info failed,response=$body,code=${response.code}, message=${response.message}")
            callback.resume("")
        }
        response.close()
    }
}
