/*
 * Turns every broadcast it receives into a WholeParameter record of type MONITOR_INSTALL and hands
 * it to createAndAddWholeParameter. The intent's action and data are never read, so an added and a
 * removed package yield the same record.
 */
package com.bralavia.ma.tba.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bralavia.ma.ext.log
import com.bralavia.ma.tba.parameter.MVF
import com.bralavia.ma.tba.parameter.MonitorInstallParameter
import com.bralavia.ma.tba.parameter.ParameterType
import com.bralavia.ma.tba.parameter.RTA
import com.bralavia.ma.tba.parameter.WholeParameter
import com.bralavia.ma.tba.parameter.createAndAddWholeParameter

/**
 * 监听应用安装/卸载，生成监听安装事件（type 5）等待上报
 */
class AppInstallBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        createAndAddWholeParameter {
            WholeParameter.createWholeParameter().apply {
                this.type = ParameterType.MONITOR_INSTALL
                log("tba", "生成${ParameterType.getParameterTypeText(this.type)}，等待上报")
                monitor_install = MonitorInstallParameter().apply {
                    // gvx is the receive time in milliseconds, the one value the nested payload
                    // carries about the event.
                    mvf = MVF().apply { rta = RTA().apply { gvx = System.currentTimeMillis() } }
                }
            }
        }
    }
}
