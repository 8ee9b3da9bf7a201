/*
 * Runs the main screen and ties it to the connection held by MainViewModel. onCreate inflates the
 * layout, fetches the view model, asks its connection to connect, subscribes to EventBus and, on
 * API 26 and up, listens for package added and removed broadcasts. onDestroy undoes each of those
 * steps. A sticky ServerEvent from the server picker makes the view model switch servers. The
 * shared canShowBackAd flag, set when ServerActivity closes, is read once in onResume to show a
 * back ad after a short delay.
 */
package com.bralavia.ma

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.bralavia.ma.ad.back
import com.bralavia.ma.ad.admob.AdmobI
import com.bralavia.ma.databinding.ActivityMainBinding
import com.bralavia.ma.server.event.ServerEvent
import com.bralavia.ma.tba.receiver.AppInstallBroadcastReceiver
import com.bralavia.ma.utils.analytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {
    private val installReceiver by lazy { AppInstallBroadcastReceiver() }

    lateinit var mainViewModel: MainViewModel

    /**
     * Back only moves the task to the background and never finishes the activity; while
     * ConnectionFragment.isConnecting is true it does nothing.
     */
    override fun onBackPressed() {
        if (!ConnectionFragment.isConnecting) {
            moveTaskToBack(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .init()
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // connect runs before context is assigned on the next line, and onDestroy later passes
        // that stored context to disconnect.
        mainViewModel.connection.connect(this, mainViewModel)
        mainViewModel.context = this
        // Because the subscription is sticky, a ServerEvent posted before this call is delivered
        // right after registering.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= 26) {
            val intentFilter = IntentFilter()
            intentFilter.addDataScheme("package")
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED")
            registerReceiver(installReceiver, intentFilter)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mainViewModel.connection.disconnect(mainViewModel.context)
        // This uses the same API 26 check as registration so that only a registered receiver is
        // unregistered; runCatching keeps a failing unregister from crashing onDestroy.
        if (Build.VERSION.SDK_INT >= 26) {
            runCatching {
                unregisterReceiver(installReceiver)
            }
        }
    }


    /**
     * Sticky events are not removed here, so a later registration receives the last ServerEvent
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ServerEvent?) {
        // A server pick is not a back navigation, so any pending back ad is dropped.
        canShowBackAd = false
        // Stops a running connection if needed and switches to the chosen server
        mainViewModel.switchServer()

    }

    companion object {
        @JvmField
        var canShowBackAd = false
    }

    override fun onResume() {
        super.onResume()
        if (canShowBackAd) {
            analytics("gd_enter_7")
            // The 100 ms wait is followed by a state check, so the ad is shown only if the
            // activity is still resumed.
            lifecycleScope.launch {
                delay(100)
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    AdmobI.show(this@MainActivity, back, false, null)
                }
            }
            // The flag is reset at once rather than after the ad, so one return gives at most one
            // ad attempt.
            canShowBackAd = false
        }

    }
}
