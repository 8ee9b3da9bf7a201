/*
 * Common fields filled when an instance is created: app version, a log ID, OS version, package
 * name, device model and locale country. The rest start empty or zero. Each instance calls
 * createLogId once, and later locale changes don't reach an existing instance.
 */
package com.bralavia.ma.tba.parameter

import android.os.Build
import java.util.Locale

/**
 * 通用参数
 */
class UsualParameter {

    var change:Long = 0L

    /**
     * 版本
     */
    var  slog: String = getAppVersionName()

    /**
     * 日志标识
     */
    var  collet:String = createLogId()

    var mealy: String = ""

    var  quick: String = ""

    /**
     * 安卓系统版本
     */
    var beatnik:String = getOsVersion()

    /**
     * 包名
     */
    var  tactual:String = globalApp.packageName

    /**
     * 手机型号
     */
    var aspheric: String = Build.MODEL

    var copperas: String = ""

    var   ravish: String = ""

    var   plantain: String = ""

    /**
     * 区域
     */
    var lyre: String = Locale.getDefault().country

}
