/*
 * Integer codes for parameter types. getParameterTypeText maps each code to a readable label, and
 * any code outside 1 to 5 maps to an empty string.
 */
package com.bralavia.ma.tba.parameter

annotation class ParameterType {
    companion object {
        const val INSTALL = 1
        const val SESSION = 2
        const val AD = 3
        const val EVENT = 4
        const val MONITOR_INSTALL = 5

        fun getParameterTypeText(@ParameterType type: Int): String {
            return when (type) {
                INSTALL -> "Install事件"
                SESSION -> "Session事件"
                AD -> "广告事件"
                EVENT -> "埋点事件"
                MONITOR_INSTALL -> "监听安装事件"
                else -> ""
            }
        }
    }
}
