/*
 * Mutable field holder: disdain is fixed, syzygy defaults to "oppo", chevron to the system
 * language, the rest to empty or zero.
 */
package com.bralavia.ma.tba.parameter

class SourParameter {
    var  toponym:Int = 0

    /**
     * 固定workout
     */
    val  disdain = "workout"

    var  cornell = ""

    var  bayonne: String = ""

    var  webster: String = ""

    var syzygy: String = "oppo"

    var  sing = ""


    /**
     * 语言
     */
    var  chevron = getSystemLanguage()

    var valley =""

}
