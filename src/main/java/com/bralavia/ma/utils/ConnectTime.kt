/*
 * Counts connection seconds: startTime posts the count to timeLiveData, waits one second, then
 * increments it, and stops once the given scope is cancelled.
 */
package com.bralavia.ma.utils

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

object ConnectTime {
    val timeLiveData = MutableLiveData<Int>()
    var timeJob: Job? = null
    var connectTime = 0
    suspend fun startTime(scopeLaunch: CoroutineScope) {
        while (scopeLaunch.isActive) {
            timeLiveData.postValue(connectTime)
            delay(1000)
            connectTime++
        }
    }
}
