/*
 * Sends Firebase Analytics events; the two-argument form passes its value under the parameter key
 * "one".
 */
package com.bralavia.ma.event

import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object Event {
    val fbLog = Firebase.analytics
    fun log(event: String) {
        fbLog.logEvent(event, null)
    }

    fun log(event: String, value: String) {
        fbLog.logEvent(event, bundleOf("one" to value))
    }
}
