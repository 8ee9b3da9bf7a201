/*
 * Mutable holder of device fields, all empty or zero by default except rni, which starts as the
 * device model.
 */
package com.bralavia.ma.tba.parameter

import android.os.Build

/**
 * 设备信息
 */
class RTA {
    var gvx: Long = 0L

    var mwp = ""

    var ady = ""

    var zyd = ""

    var cpz = ""

    var eap = ""

    var pxm = ""

    var pte = ""

    var fqj = ""

    // 手机型号
    var rni: String = Build.MODEL

    var kmf = ""

    var vkh = ""

    var vsu = ""

    var nly = ""
}
