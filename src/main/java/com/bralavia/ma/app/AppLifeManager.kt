/*
 * Counts visible activities in a companion-held static counter to detect starts from zero and
 * moves to the background. A start from zero logs a cold or warm start event and, unless the
 * activity is SplashActivity, opens the splash screen. A drop to zero cancels the VPN jobs and
 * schedules the service stop.
 */
package com.bralavia.ma.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.bralavia.ma.SplashActivity
import com.bralavia.ma.event.Event
import com.bralavia.ma.utils.VpnCore

class AppLifeManager : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * True only until the first start, so it marks the first start in this process.
         */
        var cold: Boolean = true
        // 当前处于可见状态的页面数量
        var startedAc = 0
    }

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val disconnectRunnable: Runnable = Runnable {
        Core.stopService()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        //页面可见的时候回调
        if (startedAc == 0) {
            if (cold) {
                cold = false
                Event.log("len_qi_dong")
            } else {
                Event.log("re_qi_dong")
            }
        }
        ++startedAc
        // A start within the delay cancels the pending stop and keeps the VPN running.
        handler.removeCallbacks(disconnectRunnable)
        // For example, returning from the background to a page other than the splash moves the
        // count from 0 to 1, so the splash opens on top.
        if (startedAc == 1 && activity !is SplashActivity) {
            activity.startActivity(Intent(activity, SplashActivity::class.java))
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        //页面不可见的时候回调
        --startedAc
        if (startedAc == 0) {
            VpnCore.connectJob?.cancel()
            VpnCore.disConnectJob?.cancel()
            // 应用退到后台 10 分钟后断开 VPN
            handler.postDelayed(disconnectRunnable, 10 * 60 * 1000L)
        }
        // Ad pages are finished once hidden, so they aren't shown again on return.
        if (activity is AdActivity) {
            activity.finish()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
