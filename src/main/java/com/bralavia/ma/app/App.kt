/*
 * Sets up app-wide services when the application process starts. It finds the current process's
 * name by matching its pid against the running process list. Only the process named after the
 * package runs most of the setup: remote config and its re-initialisation, ads, a first-launch
 * country record, MMKV, the WebView user agent, a background install-referrer retry, the
 * loopRequest coroutine and network callbacks. Core.init runs in every process.
 */
package com.bralavia.ma.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.net.NetworkRequest
import android.os.Build
import android.os.Process
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.tencent.mmkv.MMKV
import com.bralavia.ma.MainActivity
import com.bralavia.ma.ad.ConfigHelper
import com.bralavia.ma.event.Event
import com.bralavia.ma.ext.getInstallReferrerString
import com.bralavia.ma.server.ServerManager
import com.bralavia.ma.tba.coroutine.globalScope
import com.bralavia.ma.tba.request.loopRequest
import com.bralavia.ma.utils.NetworkRequestCallback
import com.bralavia.ma.utils.DefaultNetworkCallback
import com.bralavia.ma.utils.NetworkUtil
import com.bralavia.ma.utils.SavedData
import com.bralavia.ma.utils.Store
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class App : Application() {

    /**
     * getInstance throws UninitializedPropertyAccessException if called before onCreate assigns
     * instance.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App {
            return instance
        }
    }

    /**
     * Stays empty in processes other than the main one, since only that branch fills it.
     */
    var userAgent = ""

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that code called later in this method can use getInstance.
        instance = this
        val pid = Process.myPid()
        // If no running process matches the pid, this stays empty and the main-process setup is
        // skipped.
        var whichProcess = ""

        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                whichProcess = processInfo.processName
                break
            }
        }

        // Only the main process initializes the app components
        if (whichProcess == packageName) {

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            registerActivityLifecycleCallbacks(AppLifeManager())
            Firebase.initialize(this)
            // The listener fires on both success and failure, so both configs are initialised
            // again with whatever values are then active.
            Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener {
                ServerManager.initConfig()
                ConfigHelper.instance.initConfig()
            }
            // Runs at once with the values already active, without waiting for the fetch.
            ServerManager.initConfig()
            ConfigHelper.instance.initConfig()
            MobileAds.initialize(this)

            val city = Store.sp.getString("city_ip", "")
            // Marks a first launch. For a locale such as en_US, "US" is stored and sent as a user
            // property.
            if (city.isNullOrEmpty()) {
                val country = Locale.getDefault().country
                Store.put("city_ip", country)
                Event.fbLog.setUserProperty("city_ip", country)
                Event.log("loading_one")
            }

            MMKV.initialize(this)

            // A WebView is created only to read its default user-agent string.
            val webView = WebView(this)
            userAgent = webView.settings.userAgentString

            GlobalScope.launch {
                val storedReferrer = SavedData.getString("install_referrer", null)
                if (storedReferrer.isNullOrBlank()) {
                    var count = 0
                    // At most three connection attempts; the first one that gives a referrer (stored
                    // by getInstallReferrerString) ends them.
                    while (true) {
                        // Counts 1 to 3 each make an attempt, and count 4 exits. Each failed
                        // attempt, including the third, waits 5 s, so waiting adds up to about 15
                        // s.
                        count++
                        if (count > 3) break
                        val installReferrer = getInstallReferrerString()
                        if (installReferrer.isNullOrBlank()) {
                            delay(5000)
                        } else break
                    }
                }
            }

            globalScope.launch(block = loopRequest)

            NetworkUtil.apply {
                // registerDefaultNetworkCallback needs API 24. Older devices request a network
                // with a default NetworkRequest instead.
                if (Build.VERSION.SDK_INT < 24) {
                    connectManager.requestNetwork(
                        NetworkRequest.Builder().build(), NetworkRequestCallback()
                    )
                } else {
                    connectManager.registerDefaultNetworkCallback(DefaultNetworkCallback())
                }
            }
        }

        // Outside the process check, so it runs in every process of the app.
        Core.init(this, MainActivity::class)
    }
}
