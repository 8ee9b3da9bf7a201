/*
 * Shows the server list screen and starts a request for the back ad as soon as it is created.
 * close decides whether MainActivity may show that ad, returns the choice as the "showBack" extra
 * and finishes.
 */
package com.bralavia.ma

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralavia.ma.ad.RequestHelper
import com.bralavia.ma.ad.back
import com.bralavia.ma.databinding.ActivityServerBinding
import com.bralavia.ma.event.Event
import com.bralavia.ma.utils.SavedData

class ServerActivity : AppCompatActivity() {
    fun close(show: Boolean) {
        // True only when show is true and the saved "referrer" flag is true, which counts as true
        // if it was never saved; show=true with referrer=false gives false.
        MainActivity.canShowBackAd =
            show && SavedData.getBoolean("referrer", true)
        val intent = Intent()
        intent.putExtra("showBack", show)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        Event.log("back_gong_neng")
        close(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityServerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RequestHelper.request(back)
    }
}
