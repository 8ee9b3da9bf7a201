/*
 * Writes error-level Logcat lines, but only in debug builds.
 */
package com.bralavia.ma.ext

import android.util.Log
import com.bralavia.ma.BuildConfig

fun log(tag: String = "app", content: String = "jd") {
    if (BuildConfig.DEBUG) {
        Log.e(tag, content)
    }
}
