package com.bralavia.ma.tba.parameter

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.bralavia.ma.tba.coroutine.globalScope
import com.bralavia.ma.tba.request.addWholeParameter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The block runs on IO. Any exception from it or from addWholeParameter is swallowed, and that
 * parameter is dropped.
 */
fun createAndAddWholeParameter(createParameterBlock: suspend () -> WholeParameter) {
    globalScope.launch {
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                addWholeParameter(createParameterBlock())
            }
        }
    }
}

/**
 * Blocking call that must run off the main thread. A null id becomes "".
 */
fun getGoogleAdId(): String {
    return AdvertisingIdClient.getAdvertisingIdInfo(globalApp).id ?: ""
}

/**
 * The Google ad id, or "" where it can't be read (no Play services), so the record is still made.
 */
fun getCopperas(): String = runCatching { getGoogleAdId() }.getOrDefault("")
