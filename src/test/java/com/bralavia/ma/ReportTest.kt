/*
 * Checks report sending against AppTest's mock servers: records queued through
 * createAndAddWholeParameter reach /raymond/rub, a record that keeps failing is kept in the
 * WholeParameter table and sent again after the app starts anew, and install broadcasts reach the
 * monitor path. reportCode and monitorCode switch the mock responses between success and 500.
 */
package com.bralavia.ma

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.bralavia.ma.tba.database.wholeParameterDao
import com.bralavia.ma.tba.parameter.ParameterType
import com.bralavia.ma.tba.parameter.WholeParameter
import com.bralavia.ma.tba.parameter.createAndAddWholeParameter
import com.bralavia.ma.tba.parameter.customXor
import com.bralavia.ma.tba.receiver.AppInstallBroadcastReceiver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Event reports, the install monitor and the retry rules of RequestManager. */
class ReportTest : AppTest() {
    /**
     * An EVENT record whose dressy holds the event name, which sent and stored then match on.
     */
    private fun queue(event: String) = createAndAddWholeParameter {
        WholeParameter.createWholeParameter().apply {
            type = ParameterType.EVENT
            dressy = event
        }
    }

    private fun sent(event: String) = received("/raymond/rub").count { "\"dressy\":\"$event\"" in it.second }

    private fun stored(event: String) = wholeParameterDao.getAllWholeParameter().any { it.dressy == event }

    @Test
    fun recordIsSentAndOneFailingTwiceIsSentAfterRestart() {
        queue("report_sent")
        waitFor { sent("report_sent") == 1 }
        // the device id header is the body's Android id, as for the other types
        val (request, body) = received("/raymond/rub").first { "report_sent" in it.second }
        assertEquals(JSONObject(body).getJSONObject("sour").getString("cornell"), request.getHeader("cornell"))

        reportCode = 500
        // Under code 500 the record is tried twice and then kept in the table.
        queue("report_saved")
        waitFor(20_000) { stored("report_saved") }
        assertEquals(2, sent("report_saved"))

        reportCode = 200
        // Running onCreate again sends the stored record; once it succeeds the row is removed, for
        // three sends in all.
        app.onCreate()
        waitFor { !stored("report_saved") }
        assertEquals(3, sent("report_saved"))
    }

    @Test
    fun packageBroadcastReachesMonitorServer() {
        launch(MainActivity::class.java)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")))
        waitFor { received("/nudtlezmhrycviqxgj/").isNotEmpty() }
        val (request, body) = received("/nudtlezmhrycviqxgj/").single()
        val pty = request.requestUrl!!.queryParameter("pty")!!
        // The body is Base64 text; the first 8 characters of pty, reversed, are the key customXor
        // takes to get the JSON back.
        val json = pty.substring(0, 8).reversed().customXor(String(Base64.decode(body, Base64.DEFAULT)))
        assertTrue(json, json.startsWith("{\"mvf\":{\"rta\":{\"gvx\":"))
    }

    @Test
    fun installMonitorRecordTriesFourTimesAndIsNotStored() {
        monitorCode = 500
        // Called directly, with no activity running.
        AppInstallBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_REMOVED))
        waitFor(20_000) { received("/nudtlezmhrycviqxgj/").size == 4 }
        // no fifth try two seconds on
        Thread.sleep(2500)
        // Four tries under 500, and unlike a failing event the install record is never kept in the
        // table.
        assertEquals(4, received("/nudtlezmhrycviqxgj/").size)
        assertTrue(wholeParameterDao.getAllWholeParameter().none { it.type == ParameterType.MONITOR_INSTALL })
    }
}
