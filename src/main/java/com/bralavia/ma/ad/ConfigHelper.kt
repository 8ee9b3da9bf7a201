/*
 * Supplies ad settings by reading a Base64-encoded JSON string from Firebase Remote Config,
 * falling back to the bundled AdConfig.json asset when that value is empty. The string is decoded
 * into an AdConfig, which holds the show and click limits and the list of position configs.
 * getLimitConfig reruns the whole read and decode on every call, so adConfig reflects the latest
 * read, and it becomes null whenever parsing fails.
 */
package com.bralavia.ma.ad

import android.util.Base64
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.bralavia.ma.ad.bean.AdConfig
import com.bralavia.ma.ad.bean.PositionConfig
import com.bralavia.ma.app.App
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class ConfigHelper {


    companion object {
        /**
         * The lazy initializer is synchronized, so concurrent first callers share one instance.
         */
        val instance: ConfigHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConfigHelper()
        }
    }

    // 从 Firebase 获取远程广告配置（Base64 编码 JSON），为空时回退到本地 assets/AdConfig.json
    fun initConfig() {
        var adValue: String = Firebase.remoteConfig.getString("ad_proxy205")
        if (adValue.isEmpty()) {
            val builder = StringBuilder()
            try {
                // An IOException is only printed, and whatever was appended before it is used as
                // the value.
                App.getInstance().assets.open("AdConfig.json")
                    .bufferedReader().use { reader -> reader.forEachLine { builder.append(it) } }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            adValue = builder.toString()
        }
        // Base64 解码 + JSON 解析
        adConfig = decodeAdConfig(adValue)
    }

    private fun decodeAdConfig(adValue: String): AdConfig? {
        val decodeValue = String(Base64.decode(adValue, Base64.NO_WRAP))
        val positions = mutableListOf<PositionConfig>()
        var adConfig: AdConfig? = null
        try {
            // Missing keys take the opt defaults (0, "", false), so an absent s_limit or c_limit
            // gives a limit of 0.
            val sLimit = JSONObject(decodeValue).optInt("s_limit")
            val cLimit = JSONObject(decodeValue).optInt("c_limit")
            val notRefer = JSONObject(decodeValue).optString("ad_show_not_refer")
            val btnClick = JSONObject(decodeValue).optBoolean("btn_click")
            val adsArray = JSONObject(decodeValue).optJSONArray("ads")
            adsArray?.let { array ->
                for (i in 0 until array.length()) {
                    val positionConfig = array.optJSONObject(i)
                    // Entries in ads that are not JSON objects are skipped, and each object
                    // becomes a PositionConfig of position, id, level and type.
                    positionConfig?.let { json ->
                        positions.add(
                            PositionConfig(
                                json.optString("position"),
                                json.optString("id"),
                                json.optInt("level"),
                                json.optString("type")
                            )
                        )
                    }
                }
            }
            adConfig = AdConfig(sLimit, cLimit, btnClick, notRefer, positions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return adConfig
    }

    var adConfig: AdConfig? = null

    // 返回广告限额：first = 展示上限，second = 点击上限
    fun getLimitConfig(): Pair<Int, Int> {
        initConfig()
        return Pair(adConfig?.sLimit ?: 0, adConfig?.cLimit ?: 0)
    }

}
