/*
 * Shared slot instances typed "inter" or "native", plus one request job for each type.
 */
package com.bralavia.ma.ad

import kotlinx.coroutines.Job

var nativeRequestJob: Job? = null

var interRequestJob: Job? = null

val splash = Position("splash", type = "inter")

val main = Position("main", type = "native")

val con = Position("con", type = "inter")

val result = Position("result", type = "native")

val back = Position("back", type = "inter")
