/*
 * Mutable holder of ad-record fields, all starting empty or zero except two that start with the
 * Mobile Ads SDK version string.
 */
package com.bralavia.ma.tba.parameter

import com.google.android.gms.ads.MobileAds

class AdParameter {
    var graph: Long = 0

    var kirk: String = ""

    var nelson: String = ""

    /**
     * Read once per instance, when the object is constructed.
     */
    var lipscomb: String = MobileAds.getVersionString()
    var horsedom: String = ""

    var souffle: String = ""

    var rollins: String = ""

    var thorn: String = ""

    var reversal: String = ""

    var barrel: String = ""

    var aquarium: String = ""

    var burnett: String = ""

    var removal: String =
        MobileAds.getVersionString()//参数与版本号一样
}
