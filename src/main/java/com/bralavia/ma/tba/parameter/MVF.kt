/*
 * Wraps one optional rta value, which Gson reads and writes under the key "rta".
 */
package com.bralavia.ma.tba.parameter

import com.google.gson.annotations.SerializedName

class MVF {
    @SerializedName("rta")
    var rta: RTA? = null
}
