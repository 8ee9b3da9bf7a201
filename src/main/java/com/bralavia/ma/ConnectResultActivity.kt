/*
 * Shows the result screen after a connection attempt, picking its image, background, status text
 * and colour from the shared connectSuccess flag, which callers set before starting this activity.
 * Once the screen is resumed, it waits for any pending ad request, logs an entry event and fills
 * the ad container with a native ad.
 */
package com.bralavia.ma

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.chilli.fastone.app.R
import com.google.android.gms.ads.nativead.NativeAdView
import com.gyf.immersionbar.ImmersionBar
import com.bralavia.ma.ad.RequestHelper
import com.bralavia.ma.ad.admob.AdmobN
import com.bralavia.ma.ad.result
import com.bralavia.ma.databinding.ActivityConnectResultBinding
import com.bralavia.ma.event.Event
import com.bralavia.ma.server.Server
import com.bralavia.ma.utils.analytics

class ConnectResultActivity : AppCompatActivity() {
    companion object{
        /**
         * Exposed as a plain static field so Java callers can set it; it is read only in onCreate
         * and in the coroutine below.
         */
        @JvmField
        var connectSuccess = true
    }
    lateinit var binding: ActivityConnectResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        ImmersionBar.with(this).init()
        super.onCreate(savedInstanceState)
        binding = ActivityConnectResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        if(connectSuccess){
            Event.log("wan_cheng")
            binding.ivState.setImageResource(R.mipmap.img_result_connect)
            binding.root.background = resources.getDrawable(R.drawable.bg_result_connected,null)
            binding.tvState.text = "Successful Connection"
            binding.tvState.setTextColor(Color.parseColor("#266716"))
            // Only the success branch sets the country text, so a disconnect leaves the layout's
            // default.
            binding.tvCountry.text = Server.CONNECTED_SERVER.serverName
        }else{
            Event.log("duan_kai_page")
            binding.ivState.setImageResource(R.mipmap.img_result_disconnect)
            binding.root.background = resources.getDrawable(R.drawable.bg_result_disconnected,null)
            binding.tvState.text = "Disconnected"
            binding.tvState.setTextColor(Color.parseColor("#EB2029"))
        }


        // The block runs only while the activity is resumed, so the ad is shown only when the
        // screen is visible.
        lifecycleScope.launchWhenResumed {
            // A null request result skips the wait and goes straight on.
            RequestHelper.request(result)?.join()
            // The event name follows the flag, so a disconnect logs gd_enter_6.
            analytics(if (connectSuccess) "gd_enter_5" else "gd_enter_6")
            AdmobN.show(result,binding.adContainer, connectSuccess,
                LayoutInflater.from(this@ConnectResultActivity).inflate(R.layout.layout_ad_result, binding.adContainer, false) as NativeAdView)
        }
    }

}
