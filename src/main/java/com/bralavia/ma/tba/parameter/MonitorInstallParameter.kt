package com.bralavia.ma.tba.parameter

import com.google.gson.annotations.SerializedName

/**
 * The install-monitor protocol's encoding: each character of content XOR the key's character at the
 * same index, the key repeating.
 */
fun String.customXor(content: String): String =
    String(CharArray(content.length) { i -> (content[i].code xor this[i % length].code).toChar() })

class MonitorInstallParameter {
    /**
     * Reads the "mvf" key and stays null if the payload lacks it.
     */
    @SerializedName("mvf")
    var mvf:MVF?=null
}
