/*
 * Connects to the Play Install Referrer service and turns its callback into a suspending call. On
 * an OK answer it stores the raw referrer, a flag for marker substrings, and the referrer details
 * through SavedData. Every outcome ends in closeBlock, which resumes the caller only while the
 * continuation is still active and then ends the connection.
 */
package com.bralavia.ma.ext

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bralavia.ma.utils.SavedData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until the referrer client answers, then gives the referrer string, or null for any
 * other answer, a disconnect, or a failure to read or store the referrer.
 */
suspend fun Context.getInstallReferrerString(): String? = suspendCancellableCoroutine { callback ->
    val referrerClient = InstallReferrerClient.newBuilder(this).build()
    // The isActive check lets a second call, such as a disconnect after setup, or a cancelled
    // caller only end the connection without resuming again; endConnection errors are ignored.
    val closeBlock: (String?) -> Unit = { referrer ->
        if (callback.isActive)
            callback.resume(referrer)
        kotlin.runCatching {
            referrerClient.endConnection()
        }
    }
    referrerClient.startConnection(object : InstallReferrerStateListener {

        override fun onInstallReferrerServiceDisconnected() {
            closeBlock(null)
        }

        override fun onInstallReferrerSetupFinished(@InstallReferrerClient.InstallReferrerResponse responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // Any exception while reading or saving, including one from
                    // saveInstallReferrer, turns the result into null.
                    runCatching {
                        val referrer: String = referrerClient.installReferrer.installReferrer
                        SavedData.save("install_referrer", referrer)
                        // The stored value is true when any listed marker appears. For example,
                        // "gclid=abc" stores true, while "utm_medium=organic" contains none of
                        // them and stores false.
                        SavedData.save(
                            "referrer",
                            "fb4a" in referrer || "gclid" in referrer || "not%20set" in referrer || "not set" in referrer || "youtubeads" in referrer
                        )
                        // Reads the details from the client again and stores each field under its
                        // own key.
                        saveInstallReferrer(referrerClient)
                        closeBlock(referrer)
                    }.onFailure { closeBlock(null) }
                }

                // These codes end the same way as any unlisted code, with a null result.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {

                    closeBlock(null)
                }

                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    closeBlock(null)
                }

                else -> closeBlock(null)
            }
        }
    })
}

/**
 * Stores each field under its own key; the timestamps are in seconds, and an install version
 * that Play leaves out is stored as an empty string.
 */
private fun saveInstallReferrer(client: InstallReferrerClient) {
    val info = client.installReferrer
    val referrerClickTimestampSeconds = info.referrerClickTimestampSeconds
    val referrerClickTimestampServerSeconds = info.referrerClickTimestampServerSeconds
    val installBeginTimestampSeconds = info.installBeginTimestampSeconds
    val installBeginTimestampServerSeconds = info.installBeginTimestampServerSeconds
    val installVersion = info.installVersion
    val googlePlayInstantParam = info.googlePlayInstantParam
    SavedData.save("referrer_click_timestamp_seconds", referrerClickTimestampSeconds)
    SavedData.save(
        "referrer_click_timestamp_server_seconds",
        referrerClickTimestampServerSeconds
    )
    SavedData.save("install_begin_timestamp_seconds", installBeginTimestampSeconds)
    SavedData.save(
        "install_begin_timestamp_server_seconds",
        installBeginTimestampServerSeconds
    )
    SavedData.save("install_version", installVersion ?: "")
    SavedData.save("google_play_instant", googlePlayInstantParam)
}
