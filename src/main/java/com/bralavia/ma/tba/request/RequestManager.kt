/*
 * Queues report payloads and sends them one at a time from a background loop, with timed retries.
 * Payloads come from two lists: the cache list, loaded from the database when the loop starts, and
 * the retry list, fed by addWholeParameter. loopRequest asks getWholeParameter, under the mutex,
 * for the next payload that is due, sends it through request or requestMonitorInstall, and
 * handleResult then removes it, keeps it for a later retry, or moves it to the database. Each
 * payload's retryTimes, hasRetry, reporting and report_time fields carry its retry state between
 * these steps.
 */
package com.bralavia.ma.tba.request

import com.bralavia.ma.ext.log
import com.bralavia.ma.tba.database.wholeParameterDao
import com.bralavia.ma.tba.parameter.ParameterType
import com.bralavia.ma.tba.parameter.WholeParameter
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Holds payloads read from the database; a payload leaves the database only after one of them is
 * sent successfully.
 */
private val cacheWholeParameters = Collections.synchronizedList(mutableListOf<WholeParameter>())

/**
 * Holds payloads added during this run; they reach the database only after their INSTALL, SESSION,
 * AD or EVENT attempts run out.
 */
private val retryWholeParameters = Collections.synchronizedList(mutableListOf<WholeParameter>())

/**
 * Guards picking and removal, because iterating a synchronizedList is not covered by the list's
 * own lock.
 */
private val mutex = Mutex()

suspend fun addWholeParameter(wholeParameter: WholeParameter?) {
    // Null is ignored; the same object can be added more than once, since this is a plain list
    // add.
    if (wholeParameter == null) return
    mutex.withLock { retryWholeParameters.add(wholeParameter) }
}

/**
 * Runs after every attempt; an attempt that threw an exception counts as a failure here.
 */
private suspend fun handleResult(isSuccess: Boolean, wholeParameter: WholeParameter) {
    val typeText = ParameterType.getParameterTypeText(wholeParameter.type)
    if (isSuccess) {
        //成功请求
        when (wholeParameter.type) {
            ParameterType.INSTALL, ParameterType.SESSION, ParameterType.AD, ParameterType.EVENT -> {
                log("tba", "上报${typeText}成功")

                //成功请求则从集合(仅限于缓存集合)和数据库中移除
                if (cacheWholeParameters.contains(wholeParameter)) {
                    // Deletes the database row as well, since payloads in this list came from the
                    // database.
                    mutex.withLock {
                        wholeParameterDao.deleteWholeParameter(wholeParameter)
                        cacheWholeParameters.remove(wholeParameter)
                        log("tba", "上报${typeText}成功,从缓存集合和数据中移除记录")
                    }
                } else if (retryWholeParameters.contains(wholeParameter)) {
                    mutex.withLock {
                        retryWholeParameters.remove(wholeParameter)
                        log("tba", "上报${typeText}成功,从重试集合中移除")
                    }
                }
            }
            ParameterType.MONITOR_INSTALL -> {
                log("tba", "上报${typeText}成功")

                //监测安装请成功则从重试集合移除即可
                if (retryWholeParameters.contains(wholeParameter)) {
                    mutex.withLock {
                        retryWholeParameters.remove(wholeParameter)
                        log("tba", "上报${typeText}成功,从重试集合中移除")
                    }
                }
            }
        }
    } else {
        //失败请求
        when (wholeParameter.type) {
            ParameterType.INSTALL, ParameterType.SESSION, ParameterType.AD, ParameterType.EVENT -> {
                log("tba", "上报${typeText}失败")

                if (cacheWholeParameters.contains(wholeParameter)) {
                    // After two failed attempts the payload leaves the cache list only; its
                    // database row stays and is loaded again the next time loopRequest starts.
                    if (wholeParameter.hasRetry && wholeParameter.retryTimes > 1) {
                        mutex.withLock {
                            cacheWholeParameters.remove(wholeParameter)
                            log("tba", "上报${typeText}失败,重试次数达到1次，下次重启应用上报")
                        }
                    }
                } else if (retryWholeParameters.contains(wholeParameter)) {
                    // Example: the first pick sets retryTimes to 1, and a failure keeps the
                    // payload for another try after 2000 ms; the second pick makes it 2, and a
                    // second failure moves it to the database.
                    if (wholeParameter.hasRetry && wholeParameter.retryTimes > 1) {
                        //失败次数超过1次则从重试集合移除并保存到数据库，下次重启应用时上报
                        mutex.withLock {
                            retryWholeParameters.remove(wholeParameter)
                            wholeParameterDao.insertWholeParameter(wholeParameter)
                            log("tba", "上报${typeText}失败,重试次数达到1次，下次重启应用上报，保存到数据库")
                        }
                    } else {
                        log("tba", "上报${typeText}失败,2s后再次上报")
                    }
                }
            }
            ParameterType.MONITOR_INSTALL -> {
                log("tba", "上报${typeText}失败")

                if (retryWholeParameters.contains(wholeParameter)) {
                    // MONITOR_INSTALL payloads are never saved; after the fourth failed attempt
                    // (retryTimes 4) they are dropped.
                    if (wholeParameter.hasRetry && wholeParameter.retryTimes > 3) {
                        mutex.withLock {
                            retryWholeParameters.remove(wholeParameter)
                        }
                        log("tba", "上报${typeText}失败,重试上报次数已到3次")
                    } else {
                        log("tba", "上报${typeText}失败,2s后再次上报")
                    }
                }
            }
        }
    }
    // Stamps the end of the attempt, so the 2000 ms gap checked in getWholeParameter is measured
    // from when the last attempt finished, and clears reporting so the payload can be picked
    // again.
    wholeParameter.apply {
        report_time = System.currentTimeMillis()
        reporting = false
    }
}

/**
 * A null response, a non-2xx status or any Exception is treated as a failure.
 */
suspend fun request(wholeParameter: WholeParameter, requestBlock: suspend () -> Response<Any>?) {
    try {
        val response = requestBlock()
        if (response != null && response.isSuccessful) {
            handleResult(true, wholeParameter)
        } else {
            handleResult(false, wholeParameter)
        }
    } catch (e: Exception) {
        handleResult(false, wholeParameter)
    }
}

/**
 * Follows the same success and failure rules as request, for requests whose body is Unit.
 */
suspend fun requestMonitorInstall(
    wholeParameter: WholeParameter,
    requestBlock: suspend () -> Response<Unit>?
) {
    try {
        val response = requestBlock()
        if (response != null && response.isSuccessful) {
            handleResult(true, wholeParameter)
        } else {
            handleResult(false, wholeParameter)
        }
    } catch (e: Exception) {
        handleResult(false, wholeParameter)
    }
}

// Must be called while holding the mutex
private fun getWholeParameter(): WholeParameter? {
    // Checks the retry list before the cache list and returns the first payload that is due, or
    // null when none is.
    val retryListIterator = retryWholeParameters.listIterator()
    while (retryListIterator.hasNext()) {
        val wholeParameter = retryListIterator.next()
        when (wholeParameter.type) {
            ParameterType.INSTALL, ParameterType.SESSION, ParameterType.AD, ParameterType.EVENT -> {
                //每间隔2s请求一次，最多请求2次
                val interval = System.currentTimeMillis() - wholeParameter.report_time
                // A payload is due when it is not in flight, has had fewer than 2 attempts, and
                // either has never been tried or was last stamped at least 2000 ms ago.
                if (!wholeParameter.reporting && wholeParameter.retryTimes < 2 && (!wholeParameter.hasRetry || interval >= 2000)) {
                    wholeParameter.retryTimes++
                    wholeParameter.hasRetry = true
                    wholeParameter.reporting = true
                    wholeParameter.report_time = System.currentTimeMillis()
                    return wholeParameter
                }
            }
            ParameterType.MONITOR_INSTALL -> {
                //每间隔2s请求一次，最多请求4次
                val interval = System.currentTimeMillis() - wholeParameter.report_time
                // Allows up to 4 attempts, 2000 ms apart.
                if (!wholeParameter.reporting && wholeParameter.retryTimes < 4 && (!wholeParameter.hasRetry || interval >= 2000)) {
                    wholeParameter.retryTimes++
                    wholeParameter.report_time = System.currentTimeMillis()
                    wholeParameter.hasRetry = true
                    wholeParameter.reporting = true
                    return wholeParameter
                }
            }
        }
    }
    val cacheListIterator = cacheWholeParameters.listIterator()
    while (cacheListIterator.hasNext()) {
        val wholeParameter = cacheListIterator.next()
        when (wholeParameter.type) {
            ParameterType.INSTALL, ParameterType.SESSION, ParameterType.AD, ParameterType.EVENT -> {
                //每间隔2s请求一次，最多请求2次
                val interval = System.currentTimeMillis() - wholeParameter.report_time
                // Unlike the retry list, this branch does not stamp report_time when the payload
                // is picked.
                if (!wholeParameter.reporting && wholeParameter.retryTimes < 2 && (!wholeParameter.hasRetry || interval >= 2000)) {
                    wholeParameter.retryTimes++
                    wholeParameter.hasRetry = true
                    wholeParameter.reporting = true
                    return wholeParameter
                }
            }
            ParameterType.MONITOR_INSTALL -> {
                //每间隔2s请求一次，最多请求4次
                val interval = System.currentTimeMillis() - wholeParameter.report_time
                if (!wholeParameter.reporting && wholeParameter.retryTimes < 4 && (!wholeParameter.hasRetry || interval >= 2000)) {
                    wholeParameter.retryTimes++
                    wholeParameter.hasRetry = true
                    wholeParameter.reporting = true
                    return wholeParameter
                }
            }
        }
    }
    return null
}

/**
 * Meant to run as the body of a long-lived coroutine; it never returns and sends payloads one
 * after another on the IO dispatcher.
 */
val loopRequest: suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.IO) {
        // Reads the database only once, when the loop starts.
        cacheWholeParameters.addAll(wholeParameterDao.getAllWholeParameter())
        // Clears the retry state, so loaded payloads get a fresh set of attempts in this run.
        cacheWholeParameters.forEach {
            it.retryTimes = 0
            it.reporting = false
            it.hasRetry = false
        }
        while (true) {
            // Sleeps 100 ms per pass while both lists are empty.
            if (cacheWholeParameters.isEmpty() && retryWholeParameters.isEmpty()) delay(100)
            while (cacheWholeParameters.isNotEmpty() || retryWholeParameters.isNotEmpty()) {
                // Waits 10 ms before each pick, so the loop does not spin while payloads wait out
                // their 2000 ms gap.
                delay(10)
                // The mutex is held only while picking and is released before the network call.
                val wholeParameter = mutex.withLock { getWholeParameter() }
                // Null means that nothing is due yet, even though the lists are not empty.
                if (wholeParameter == null) continue
                if (wholeParameter.type == ParameterType.MONITOR_INSTALL) {
                    requestMonitorInstall(wholeParameter, wholeParameter::requestBlockAsyncMonitorInstall)
                } else {
                    request(wholeParameter, wholeParameter::requestBlockAsync)
                }
            }
        }
    }
}
