/*
 * Keeps show and click counters in Store and checks them against limits from ConfigHelper. It also
 * holds at most one cached Admob for each position type. Callers check hasLimit before showing an
 * ad, then report onShow and onClick. hasCache and getCache first drop entries older than 50
 * minutes, and addCache stores ads under the same type string.
 */
package com.bralavia.ma.ad

import com.bralavia.ma.ad.admob.Admob
import com.bralavia.ma.ext.log
import com.bralavia.ma.utils.Store

fun logcat(content: String) = log("AdManager", content)

object AdManager {
    private val caches = mutableMapOf<String, Admob?>()
    private val adConfigHelper = ConfigHelper.instance

    fun getClickLimit(): Int {
        return adConfigHelper.getLimitConfig().second
    }

    fun getClickTimes(): Int {
        return Store.get("click_times", 0)
    }

    fun getShowLimit(): Int {
        return adConfigHelper.getLimitConfig().first
    }

    fun getShowTimes(): Int {
        return Store.get("show_times", 0)
    }

    fun hasLimit(): Boolean {
        val limitDate = Store.get("limit_date", 0L)
        val day = System.currentTimeMillis() - limitDate
        // The window is 24*60*60*1000/60 = 1,440,000 ms (24 minutes), and limit_date defaults to
        // 0, so the first call always resets both counters.
        if (day > 24 * 60 * 60 * 1000 / 60) {
            Store.put("show_times", 0)
            Store.put("click_times", 0)
            Store.put("limit_date", System.currentTimeMillis())
        }
        logcat("current show:${getShowTimes()}/${getShowLimit()} click:${getClickTimes()}/${getClickLimit()}")
        // When no config could be parsed, both limits are 0, so 0 >= 0 makes this return true.
        if (getShowTimes() >= getShowLimit()) {
            return true
        }
        if (getClickTimes() >= getClickLimit()) {
            return true
        }
        return false
    }

    private fun clearOutTimeCache(position: Position) {
        caches[position.type]?.apply {
            // The age threshold is 50 * 60 * 1000 = 3,000,000 ms after the ad's createTime.
            if (System.currentTimeMillis() - createTime >= 50 * 60 * 1000L
            ) {
                caches[position.type] = null
            }
        }
    }

    fun hasCache(position: Position): Boolean {
        clearOutTimeCache(position)
        return caches[position.type] != null
    }

    fun getCache(position: Position): Admob? {
        clearOutTimeCache(position)
        // The entry is cleared as it is returned, so a second call yields null until addCache runs
        // again.
        return caches[position.type].also {
            caches[position.type] = null
        }
    }

    fun addCache(key: String, ad: Admob) {
        logcat("$key put ad in cache")
        caches[key] = ad
    }

    fun onClick(name: String) {
        Store.put("click_times", getClickTimes().plus(1))
        logcat("$name clicked clicked,current click:${getClickTimes()}/${getClickLimit()}")
    }

    fun onShow(name: String) {
        Store.put("show_times", getShowTimes().plus(1))
        logcat("$name showed showed,current show:${getShowTimes()}/${getShowLimit()}")
    }
}
