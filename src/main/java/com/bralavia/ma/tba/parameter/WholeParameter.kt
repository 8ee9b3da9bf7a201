/*
 * Holds one analytics record that Room stores as a row and that can be sent as a network report.
 * createWholeParameter fills the shared druid and sour blocks from device and app lookups and a
 * best-effort IP query. It leaves type at 1 and sarcoma, foreign, stature and monitor_install
 * null, so these must be set before sending for them to appear. requestBlockAsync builds the same
 * header and query for every type and a JSON body whose keys depend on type, then posts it through
 * TbaNetworkInfo. requestBlockAsyncMonitorInstall sends only monitor_install to a separate
 * service, encoded with a key made on each call.
 */
package com.bralavia.ma.tba.parameter

import android.os.Build
import android.util.Base64
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.bralavia.ma.ext.log
import com.bralavia.ma.tba.gson.gson
import com.bralavia.ma.tba.retrofit.MonitorInstallNetworkInfo
import com.bralavia.ma.tba.retrofit.SupportNetworkInfo
import com.bralavia.ma.tba.retrofit.TbaNetworkInfo
import retrofit2.Response
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID

/**
 * 所有上报的实体类都有Whole
 */
@Entity
class WholeParameter {

    /**
     * 主键，随机UUID
     */
    @PrimaryKey
    var uuid: String = UUID.randomUUID().toString()

    /**
     * install、session、ad、埋点事件公共参数合集
     */
    var druid: UsualParameter? = null

    /**
     * 固定的广告事件参数、模块请求参数合集
     */
    var sour: SourParameter? = null

    /**
     * Install-only block; requestBlockAsync puts it in the body only in the INSTALL branch.
     */
    var sarcoma: InstallParameter? = null

    /**
     * 其他参数，放在数据中stature键中
     */
    var stature: Map<String, Any?>? = null

    /**
     * 广告事件参数
     */
    var foreign: AdParameter? = null

    /**
     * 监听安装事件参数
     */
    var monitor_install: MonitorInstallParameter? = null

    /**
     * 事件名
     */
    var dressy: String = "event_name"

    /**
     * type
     * 1 install 2 session 3 ad 4 埋点事件
     */
    @ParameterType
    var type: Int = 1

    /**
     * 是否上报中
     */
    var reporting: Boolean = false

    /**
     * 是否是上报失败
     */
    var failure: Boolean = false

    /**
     * 上报时间
     */
    var report_time: Long = System.currentTimeMillis()

    /**
     * 重试次数
     */
    var retryTimes: Int = 0

    /**
     * 是否已重试
     */
    var hasRetry: Boolean = false

    /**
     * 根据类型去上报
     */
    suspend fun requestBlockAsync(): Response<Any>? {
        // Each of the four branches builds an identical header and query; they differ only in
        // which fields go into the JSON body.
        when (this.type) {
            ParameterType.INSTALL -> {
                log(
                    "tba",
                    "开始上报Install,上报记录产生时间：" + this.druid?.change
                )
                // LinkedHashMap keeps the keys in insertion order when the map is handed to the
                // service call.
                val header: MutableMap<String, Any> = LinkedHashMap()
                // Every ';' is removed from the Android ID before it becomes the cornell header.
                getAndroidId().replace(";", "").let { header["cornell"] = it }
                // Uses the record's creation time, not the send time, so a row created at 1000 and
                // resent later still sends 1000; the current time is used only when druid is null.
                header["change"] = druid?.change ?: System.currentTimeMillis()
                header["ravish"] = ""
                val query = LinkedHashMap<String, Any>()
                // Both query values are URL-encoded here, before they go into the map.
                query["mealy"] = URLEncoder.encode(getInstallationId())
                query["bayonne"] = URLEncoder.encode(getDeviceBrand())
                // The install body carries druid, sour and sarcoma; dressy is not sent for this
                // type.
                val reqJson: LinkedHashMap<String, Any?> = LinkedHashMap()
                reqJson["druid"] = this.druid
                reqJson["sour"] = this.sour
                reqJson["sarcoma"] = this.sarcoma
                val json = gson.toJson(reqJson)
                log("tba", "上报Install事件header:$header 内容：$json")
                // Returns the Retrofit Response as is; nothing here catches exceptions from
                // report, so network errors reach the caller.
                return TbaNetworkInfo.service.report(
                    header, query,
                    TbaNetworkInfo.getJsonRequestBody(json)
                )
            }
            ParameterType.SESSION -> {
                log(
                    "tba",
                    "开始上报SESSION事件,上报记录产生时间：" + this.druid?.change
                )
                val header: MutableMap<String, Any> = LinkedHashMap()
                getAndroidId().replace(";", "").let { header["cornell"] = it }
                header["change"] = druid?.change ?: System.currentTimeMillis()
                header["ravish"] = ""
                val query = LinkedHashMap<String, Any>()
                query["mealy"] = URLEncoder.encode(getInstallationId())
                query["bayonne"] = URLEncoder.encode(getDeviceBrand())
                // The session body carries druid, sour and the event name, but no stature or
                // foreign block.
                val reqJson: LinkedHashMap<String, Any?> = LinkedHashMap()
                reqJson["druid"] = this.druid
                reqJson["sour"] = this.sour
                reqJson["dressy"] = dressy
                val json = gson.toJson(reqJson)
                log("tba", "上报SESSION事件header:$header 内容：$json")
                return TbaNetworkInfo.service.report(
                    header, query,
                    TbaNetworkInfo.getJsonRequestBody(json)
                )
            }
            ParameterType.AD -> {
                log(
                    "tba",
                    "开始上报广告事件,上报记录产生时间：" + this.druid?.change
                )
                val header: MutableMap<String, Any> = LinkedHashMap()
                getAndroidId().replace(";", "").let { header["cornell"] = it }
                header["change"] = druid?.change ?: System.currentTimeMillis()
                header["ravish"] = ""
                val query = LinkedHashMap<String, Any>()
                query["mealy"] = URLEncoder.encode(getInstallationId())
                query["bayonne"] = URLEncoder.encode(getDeviceBrand())
                // The ad body adds the foreign block instead of an event name.
                val reqJson: LinkedHashMap<String, Any?> = LinkedHashMap()
                reqJson["druid"] = this.druid
                reqJson["sour"] = this.sour
                reqJson["foreign"] = foreign
                val json = gson.toJson(reqJson)
                log("tba", "上报广告事件header:$header 内容：$json")
                return TbaNetworkInfo.service.report(
                    header, query,
                    TbaNetworkInfo.getJsonRequestBody(json)
                )
            }
            ParameterType.EVENT -> {
                log(
                    "tba",
                    "开始上报埋点事件,上报记录产生时间：" + this.druid?.change
                )
                val header: MutableMap<String, Any> = LinkedHashMap()
                getAndroidId().replace(";", "").let { header["cornell"] = it }
                header["change"] = druid?.change ?: System.currentTimeMillis()
                header["ravish"] = ""
                val query = LinkedHashMap<String, Any>()
                query["mealy"] = URLEncoder.encode(getInstallationId())
                query["bayonne"] = URLEncoder.encode(getDeviceBrand())
                // Only the event type sends both dressy and the free-form stature map.
                val reqJson: LinkedHashMap<String, Any?> = LinkedHashMap()
                reqJson["druid"] = this.druid
                reqJson["sour"] = this.sour
                reqJson["dressy"] = dressy
                reqJson["stature"] = this.stature
                val json = gson.toJson(reqJson)
                log("tba", "上报埋点事件header:$header 内容：$json")
                return TbaNetworkInfo.service.report(
                    header, query,
                    TbaNetworkInfo.getJsonRequestBody(json)
                )
            }
        }
        // Reached only when type matches none of the four ParameterType constants, in which case
        // nothing is sent.
        return null
    }

    /**
     * 上报监听安装事件，内容先异或再Base64编码
     */
    suspend fun requestBlockAsyncMonitorInstall(): Response<Unit> {
        // Logs a timestamp read from deep inside monitor_install; it prints null if any link in
        // that chain is null.
        log("tba", "开始上报监听安装事件,上报记录产生时间：${monitor_install?.mvf?.rta?.gvx}")
        // A plain HashMap, so unlike the other reports this header has no guaranteed key order.
        val header: HashMap<String, Any> = HashMap()
        // A new id is made on each call, so every send, including a resend of the same row, gets a
        // different pty header and key.
        val instId = UUID.randomUUID().toString()
        header["tad"] = System.currentTimeMillis() //时间戳为毫秒
        header["pty"] = instId
        header["gja"] = "YOUR_APP_ID"
        header["ylk"] = "YOUR_APP_KEY"
        // The key is the first eight characters of the id, reversed: an id starting "1234abcd-"
        // gives "dcba4321". The receiver can rebuild it from the pty header.
        val xorKey = instId.substring(0, 8).reversed()
        val json = gson.toJson(monitor_install)
        log("tba", "上报监听安装事件加密前的内容：$json")
        // Android's Base64.DEFAULT wraps lines and ends with a newline, and that text is what goes
        // into the body.
        val encoded = Base64.encode(xorKey.customXor(json).toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        log("tba", "上报监听安装事件加密后的内容：${String(encoded, Charsets.UTF_8)}")
        // The response body is Unit, so callers can only check the status.
        return MonitorInstallNetworkInfo.service.installReport(
            header,
            MonitorInstallNetworkInfo.getJsonRequestBody(String(encoded, Charsets.UTF_8))
        )
    }

    companion object {

        /**
         * 生成一个WholeParameter对象
         */
        suspend fun createWholeParameter(): WholeParameter {
            // The new object already has a random uuid, a report_time of now, type 1 and dressy
            // "event_name".
            val wholeParameter: WholeParameter = WholeParameter()
            wholeParameter.druid = UsualParameter()
            wholeParameter.sour = SourParameter()
            //usual
            wholeParameter.druid?.apply {
                slog = getAppVersionName()
                mealy = getInstallationId()
                // collet gets its own UUID, separate from the row's uuid primary key.
                collet = UUID.randomUUID().toString()
                quick = getNetworkType()
                beatnik = getOsVersion()
                tactual = getApplicationId()
                aspheric = getDeviceModel()
                // This is the value that every requestBlockAsync branch later sends as the change
                // header.
                change = System.currentTimeMillis()
                copperas = getCopperas()
                ravish = ""
                plantain = ""
                lyre = Locale.getDefault().country
            }
            //source parameter
            wholeParameter.sour?.apply {
                cornell = getAndroidId()
                bayonne = Build.BRAND
                toponym = getTimeZone()
                syzygy = Build.MANUFACTURER
                // sing starts empty so that it stays "" if the IP lookup below fails.
                sing = ""
                webster = isOpenAdService()
            }
            // Any Throwable from the IP request is swallowed, so building the record never fails
            // because of the network.
            try {
                wholeParameter.sour.let {
                    // A null response or null ip also falls back to "".
                    it?.sing = SupportNetworkInfo.service.getIP().await()?.ip ?: ""
                }
            } catch (e: Throwable) {
                //ignore
            }
            // valley is set after the IP lookup, whatever its outcome.
            wholeParameter.sour?.valley = getCPUArchitecture()
            return wholeParameter
        }
    }
}
