/*
 * Drives the VPN connection screen. A connect tap checks the service state, the region, VPN
 * consent and network, then asks the view model to connect while a timed progress bar runs. A
 * disconnect tap runs a short reverse progress bar and then stops the shadowsocks service. Four
 * state pages in the binding are switched by visibility, and each page change shows exactly one of
 * them. The companion's instance and isConnecting fields are shared statics: instance is set in
 * onViewCreated and cleared in onDestroy, and onResume requests ad slots and may show a native ad.
 */
package com.bralavia.ma

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.chilli.fastone.app.R
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bralavia.ma.ad.RequestHelper
import com.bralavia.ma.ad.admob.AdmobI
import com.bralavia.ma.ad.admob.AdmobN
import com.bralavia.ma.ad.con
import com.bralavia.ma.ad.main
import com.bralavia.ma.app.App
import com.bralavia.ma.app.AppLifeManager
import com.bralavia.ma.databinding.MainFragmentConnectionBinding
import com.bralavia.ma.event.Event
import com.bralavia.ma.server.Server
import com.bralavia.ma.utils.VpnCore
import com.bralavia.ma.utils.analytics
import com.bralavia.ma.utils.isInChina

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConnectionFragment : Fragment() {
    /**
     * Assigned in onViewCreated; onClickConnect uses it, so a connect before the view exists would
     * throw an uninitialized-property error.
     */
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: MainFragmentConnectionBinding
    /**
     * Kept so that a repeated connect cancels the running progress animation before starting a new
     * one.
     */
    var connectingValueAnim: ValueAnimator? = null

    /**
     *
     * receives the result of the vpn permission request
     */
    val vpnPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Consent was granted, so onClickConnect runs again; VpnService.prepare should now
                // return null and the connection proceeds.
                Event.log("quan_xian_al")
                onClickConnect()
            }
        }

    /**
     * The result is not read; this launcher only opens the server list.
     */
    val serverLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->

        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = MainFragmentConnectionBinding.inflate(inflater, container, false)
        /**
         *
         * request connection
         */
        binding.statePageUnconnected.btn.setOnClickListener { onClickConnect() }

        binding.statePageConnected.btn.setOnClickListener {
            Event.log("duan_kai_click")
            onClickDisconnect()
        }
        binding.translateView.setOnClickListener {

            // Toggles by the current service state; in Connecting or Stopping a tap does nothing.
            if (MainViewModel.state == BaseService.State.Connected) {
                Event.log("duan_kai_click")
                onClickDisconnect()
            } else if (MainViewModel.state == BaseService.State.Idle
                || MainViewModel.state == BaseService.State.Stopped
            ) {
                onClickConnect()
            }
        }
        binding.ivCountry.setOnClickListener {
            // Any exception from the launch, for example requireContext on a detached fragment, is
            // swallowed and the tap is ignored.
            try {
                val intent = Intent(requireContext(), ServerActivity::class.java)
                serverLauncher.launch(intent)
            } catch (e: Exception) {

            }
        }
        binding.tvLocation.setOnClickListener {
            try {
                val intent = Intent(requireContext(), ServerActivity::class.java)
                serverLauncher.launch(intent)
            } catch (e: Exception) {

            }
        }

        // Fills the flag and server name before the view is returned, so the first frame already
        // shows the current server.
        updateServerInfo()
        return binding.root
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
        // Leaving the screen stops the service and ends the whole process; any Throwable is
        // swallowed so that destruction still completes.
        try {
            Core.stopService()
            isConnecting = false
            android.os.Process.killProcess(android.os.Process.myPid())
        } catch (ignored: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            // Waits 100 ms and re-checks RESUMED, so a resume that is immediately followed by a
            // pause neither logs nor shows an ad.
            delay(100L)
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                Event.log("shou_ye")
                analytics("gd_enter_2")
                val now = System.currentTimeMillis()
                // The native ad is shown only if at least 12,000 ms have passed since
                // main.showTime; for example, if it was last shown 5 s ago, this is skipped.
                if (now - main.showTime >= 12_000) {
                    lifecycleScope.launch {
                        // Joining waits for the load before showing. If request returns null, show
                        // runs at once.
                        RequestHelper.request(main)?.join()
                        AdmobN.show(
                            main,
                            binding.adContainer, false, LayoutInflater.from(context)
                                .inflate(
                                    R.layout.layout_ad_main,
                                    binding.adContainer,
                                    false
                                ) as NativeAdView
                        )
                    }
                }
                // Both slots are requested on every settled resume, whatever the timing check
                // decided.
                RequestHelper.request(main)
                RequestHelper.request(con)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this

        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
    }

    /**
     *
     * request vpn permission
     * vpnPermissionLauncher will receive the result
     */
    fun onClickConnect() {
        // A stoppable state means a connection is already underway or active, so the tap is
        // ignored.
        if (MainViewModel.state.canStop) {
            return
        }

        // Shows the message, then kills the process after 3 s; no connection is attempted.
        if (isInChina) {
            // 禁止使用
            lifecycleScope.launch {
                Toast.makeText(
                    context,
                    "The laws and policies of Chinese Mainland do not support the use of VPN",
                    Toast.LENGTH_SHORT
                ).show()
                delay(3000)
                android.os.Process.killProcess(android.os.Process.myPid())
            }
            return
        }

        // A non-null intent means the user must still grant VPN consent, and the launcher
        // re-enters this method on success.
        val intent = VpnService.prepare(requireContext())
        if (intent != null) {
            vpnPermissionLauncher.launch(intent)
            Event.log("quan_xian")
        }
        if (intent == null) {
            val cm = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

            // Without an available active network, only a toast is shown and the page stays
            // unchanged.
            val hasAvailableNetwork = cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isAvailable

            if (hasAvailableNetwork) {
                mainViewModel.connect()
                isConnecting = true
                switchEnable(false)
                binding.rootView.setBackgroundResource(R.drawable.bg_connection_white)
                binding.statePageUnconnected.rootView.visibility = View.INVISIBLE
                binding.statePageConnecting.rootView.visibility = View.VISIBLE
                binding.statePageConnected.rootView.visibility = View.INVISIBLE
                binding.statePageDisconnecting.rootView.visibility = View.INVISIBLE

                connectingValueAnim?.cancel()
                // Fills the bar from 0 to pro.max over 15,800 ms; with a max of 100, that is about
                // 6.3 units per second.
                connectingValueAnim = ValueAnimator.ofInt(
                    0,
                    binding.statePageConnecting.pro.max
                ).apply {
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        binding.statePageConnecting.pro.progress = it.animatedValue as Int
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        // Also runs when the animator is cancelled, so a cancelled run leaves the
                        // bar full.
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.statePageConnecting.pro.progress =
                                binding.statePageConnecting.pro.max
                        }
                    })
                    duration = 15800L // 设置动画的持续时间，可以根据需要调整
                    start()
                }
            } else {
                Toast.makeText(
                    context,
                     "Seems to be no internet.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun onClickDisconnect() {
        // The job is stored in VpnCore.disConnectJob so it can be cancelled from outside this
        // fragment.
        VpnCore.disConnectJob = lifecycleScope.launch {
            runCatching {
                enterDisConnecting()
                // Empties the bar over 2,200 ms, and the matching delay below makes the service
                // stop only after the bar reaches 0.
                ValueAnimator.ofInt(
                    binding.statePageDisconnecting.pro.max,
                    0
                ).apply {
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        binding.statePageDisconnecting.pro.progress = it.animatedValue as Int
                    }
                    duration = 2200L
                    start()
                }
                delay(2200L)
                // runCatching also catches the CancellationException thrown when the job is
                // cancelled during the delay, so a cancelled disconnect returns to the connected
                // page without stopping the service.
                Core.stopService()
            }.onFailure {
                // stopping failed, go back to the connected page
                enterConnected()
            }
        }
    }

    /**
     * isConnecting is set to true here as well, so the flag marks any transition, not only
     * connecting.
     */
    private fun enterDisConnecting() {
        switchEnable(false)
        isConnecting = true
        binding.statePageUnconnected.rootView.visibility = View.INVISIBLE
        binding.statePageConnecting.rootView.visibility = View.INVISIBLE
        binding.statePageConnected.rootView.visibility = View.INVISIBLE
        binding.statePageDisconnecting.rootView.visibility = View.VISIBLE
    }

    /**
     * Resets to the unconnected page only from the callback passed to AdmobI.show, so the reset
     * waits for that callback.
     */
    fun connectFailed() {
        Toast.makeText(context, "You can try it again.", Toast.LENGTH_SHORT).show()
        Firebase.analytics.logEvent("gd_enter_3", bundleOf())
        AdmobI.show(activity as MainActivity, con, true) {
            enterUnConnected()
        }
    }

    fun enterConnected() {
        // The page switches immediately, but the flag is cleared and the controls are re-enabled
        // one second later, so taps in that second are ignored.
        lifecycleScope.launch {
            delay(1000)
            isConnecting = false
            switchEnable(true)
        }
        binding.statePageUnconnected.rootView.visibility = View.INVISIBLE
        binding.statePageConnecting.rootView.visibility = View.INVISIBLE
        binding.statePageConnected.rootView.visibility = View.VISIBLE
        binding.statePageDisconnecting.rootView.visibility = View.INVISIBLE
    }

    fun enterUnConnected() {
        lifecycleScope.launch {
            delay(1000)
            isConnecting = false
            switchEnable(true)
        }
        // Restores the same background that onClickConnect sets.
        binding.rootView.setBackgroundResource(R.drawable.bg_connection_white)
        binding.statePageUnconnected.rootView.visibility = View.VISIBLE
        binding.statePageConnecting.rootView.visibility = View.INVISIBLE
        binding.statePageConnected.rootView.visibility = View.INVISIBLE
        binding.statePageDisconnecting.rootView.visibility = View.INVISIBLE
    }

    fun startResultAc(success: Boolean) {
        // The event name depends on the outcome: gd_enter_3 for success, otherwise gd_enter_4.
        analytics(if (success) "gd_enter_3" else "gd_enter_4")
        AdmobI.show(
            activity as MainActivity,
            con,
            success
        ) {
            // If AppLifeManager.startedAc is zero or less, the result screen is not opened.
            if (AppLifeManager.startedAc <= 0) {
                return@show
            }
            // Set before startActivity so that ConnectResultActivity can read the outcome from
            // this static field.
            ConnectResultActivity.connectSuccess = success
            startActivity(Intent(context, ConnectResultActivity::class.java))
        }
    }

    /**
     * The unconnected page's button is not toggled; its taps are filtered by the canStop check in
     * onClickConnect instead.
     */
    fun switchEnable(isEnable: Boolean) {
        binding.statePageConnected.btn.isEnabled = isEnable
        binding.translateView.isEnabled = isEnable
        binding.ivCountry.isEnabled = isEnable
        binding.tvLocation.isEnabled = isEnable
    }

    companion object {
        /**
         * Points to the fragment whose view exists, so other code can reach the live screen
         * statically; it is null before onViewCreated and after onDestroy.
         */
        var instance: ConnectionFragment? = null
        /**
         * True from a connect or disconnect start until enterConnected or enterUnConnected clear
         * it after their one-second delay.
         */
        var isConnecting = false
    }

    fun updateServerInfo() {
        // Reads Server.CONNECTED_SERVER on each call, so the screen reflects that object's values
        // at call time.
        binding.tvLocation.text = Server.CONNECTED_SERVER.serverName
        binding.ivCountry.setImageResource(Server.CONNECTED_SERVER.nationalFlag)
    }
}
