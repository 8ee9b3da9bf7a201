/*
 * Runs the splash screen. It starts ad and config requests and queues one-time tracking reports
 * for the first open and the install referrer. Each time the screen is started again after a stop,
 * it may queue a session report and restarts a progress animation. When the animation ends, a
 * splash ad is shown, then the screen opens MainActivity and finishes. The isStop flag, set in
 * onStop and cleared in onStart, both restarts this flow after the screen returns and blocks
 * navigation while the screen is stopped.
 */
package com.bralavia.ma

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gyf.immersionbar.ImmersionBar
import com.bralavia.ma.ad.RequestHelper
import com.bralavia.ma.ad.admob.AdmobI
import com.bralavia.ma.ad.con
import com.bralavia.ma.ad.main
import com.bralavia.ma.ad.splash
import com.bralavia.ma.databinding.ActivitySplashBinding
import com.bralavia.ma.ext.log
import com.bralavia.ma.tba.parameter.InstallParameter
import com.bralavia.ma.tba.parameter.ParameterType
import com.bralavia.ma.tba.parameter.WholeParameter
import com.bralavia.ma.tba.parameter.createAndAddWholeParameter
import com.bralavia.ma.tba.parameter.firstInstallTime
import com.bralavia.ma.tba.parameter.globalApp
import com.bralavia.ma.tba.parameter.isOpenAdService
import com.bralavia.ma.tba.parameter.lastUpdateTime
import com.bralavia.ma.utils.SavedData
import com.bralavia.ma.utils.analytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * @Description 闪屏页
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    private lateinit var binding : ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // ImmersionBar is set up before super.onCreate, so the bar styling is in place before the
        // layout is inflated.
        ImmersionBar.with(this).init()
        super.onCreate(savedInstanceState)

        RequestHelper.apply {
            request(main)
            request(con)
        }

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The stored country works as a first-open marker, so the city_ip event is logged and
        // queued only while the key is blank.
        if (SavedData.getString("first_open", "").isBlank()){
            val country = Locale.getDefault().country
            SavedData.save("first_open", country)

            Firebase.analytics.logEvent("city_ip", bundleOf())

            createAndAddWholeParameter {
                WholeParameter.createWholeParameter().apply {
                    this.type = ParameterType.EVENT
                    log("tba", "生成${ParameterType.getParameterTypeText(this.type)}，等待上报")

                    this.dressy = "city_ip"
                    this.stature = mutableMapOf("country" to country)
                }
            }
        }

        val hasReportInstall = SavedData.getBoolean("reported_install",false)
        val referrer = SavedData.getString("install_referrer","")


        // The install report needs a stored referrer and runs only once. The reported_install flag
        // is saved inside the builder lambda, so it is set whenever createAndAddWholeParameter
        // runs that lambda.
        if (!hasReportInstall && referrer.isNotBlank()){
            createAndAddWholeParameter {
                SavedData.save("reported_install",true)
                WholeParameter.createWholeParameter().apply {
                    this.type = ParameterType.INSTALL
                    log("tba", "生成${ParameterType.getParameterTypeText(this.type)}，等待上报")

                    sarcoma = InstallParameter().also { parameterInstall ->
                        parameterInstall.bypath = "build/" + Build.ID
                        // The referrer string is read again here rather than reusing the local
                        // value, with null as the default.
                        parameterInstall.animal = SavedData.getString("install_referrer", null)
                        parameterInstall.note = SavedData.getString("install_version", null)

                        parameterInstall.deportee = globalApp.userAgent

                        parameterInstall.collard = isOpenAdService()

                        parameterInstall.snorkel = SavedData.getLong("referrer_click_timestamp_seconds")
                        parameterInstall.corrode = SavedData.getLong("install_begin_timestamp_seconds")

                        parameterInstall.rose = SavedData.getLong("referrer_click_timestamp_server_seconds")
                        parameterInstall.turtle = SavedData.getLong("install_begin_timestamp_server_seconds")

                        parameterInstall.disturb = firstInstallTime
                        parameterInstall.enol = lastUpdateTime

                        parameterInstall.condone = SavedData.getBoolean("google_play_instant", false)
                    }
                }
            }
        }
    }

    /**
     * This starts as true so the first onStart runs the full flow. It is set back to true in
     * onStop so the flow runs again after the screen returns.
     */
    private var isStop = true
    override fun onStart() {
        super.onStart()
        if (isStop){
            // 会话超过半分钟，直接输出一个新上报
            val sessionReportTime = SavedData.mmkv?.decodeLong("session_report_time", 0) ?: 0L

            // 如果距离上一次上报时间超过半分钟
            if (System.currentTimeMillis() - sessionReportTime >= 30000) {
                // Example: with the last report at 100000 ms and now at 125000 ms, the gap is
                // 25000, so nothing is queued. At 130000 ms or later, a new report is queued and
                // its time is stored.
                SavedData.save("session_report_time", System.currentTimeMillis())

                createAndAddWholeParameter {
                    WholeParameter.createWholeParameter().apply {
                        this.type = ParameterType.SESSION
                        log("tba", "生成${ParameterType.getParameterTypeText(this.type)}，等待上报")

                        this.dressy = "ouvre"
                    }
                }
            }

            isStop = false
            // The bar restarts from 0 so that setAnimation, which animates from the current
            // progress, covers the full range.
            binding.pbAnimationProgress.progress  = 0
            // 进度条走完后展示开屏广告并进入主页
            setAnimation(15800){
                analytics("gd_enter_1")
                AdmobI.show(this, splash, false) {
                    // 广告结束后跳转
                    if (!isStop) {
                        lifecycleScope.launch{
                            delay(100)
                            if (this@SplashActivity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                startActivity(Intent(this@SplashActivity,MainActivity::class.java))
                            }
                            // finish runs even when MainActivity was not started because the
                            // screen was no longer resumed.
                            finish()
                        }
                    }
                }
            }

            // 加载广告
            lifecycleScope.launch {
                // coroutineScope waits for both children, so this step lasts at least 2200 ms and
                // also until the splash request job completes. It does not wait for the request if
                // request returns null.
                coroutineScope {
                    launch { delay(2200) }
                    launch { RequestHelper.request(splash)?.join() }
                }
                // Example: if the bar is at 1800 after 2.2 s, it now runs from 1800 to 10000 in
                // 1000 ms.
                setAnimation(1000){
                    // Unlike the fallback path, this path shows the ad only while the screen is
                    // resumed.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        analytics("gd_enter_1")
                        AdmobI.show(this@SplashActivity, splash, false) {
                            // 广告结束后跳转
                            if (!isStop) {
                                lifecycleScope.launch{
                                    delay(100)
                                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                        startActivity(Intent(this@SplashActivity,MainActivity::class.java))
                                    }
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Setting this blocks navigation in any pending ad callback and makes the next onStart
        // restart the flow.
        isStop = true
    }

    private var anim: ValueAnimator? = null
    private fun setAnimation(duration: Long, onEnd: () -> Unit) {
        // The previous animator is paused, not cancelled, so its end callback does not fire while
        // a new one takes over.
        anim?.pause()
        // The animation runs from the current progress up to 10000. Its end fires onEnd, while
        // cancel and repeat are ignored.
        anim = ValueAnimator.ofInt(binding.pbAnimationProgress.progress, 10000).apply {
            this.duration = duration
            this.addUpdateListener {
                binding.pbAnimationProgress.progress = it.animatedValue as Int
            }
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) { onEnd() }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Leaving the body empty without calling super means the back key does nothing on this screen.
     */
    override fun onBackPressed() {

    }
}
