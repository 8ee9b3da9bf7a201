package com.bralavia.ma.tba.parameter

import com.google.gson.annotations.SerializedName

class MonitorInstallParameter {
    /**
     * Reads the "mvf" key and stays null if the payload lacks it.
     */
    @SerializedName("mvf")
    var mvf:MVF?=null
}
