package com.bralavia.ma.tba.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope

/**全局协程*/
@JvmField
val globalScope = GlobalScope
/**主线程协程*/
@JvmField
val mainScope: CoroutineScope = MainScope()
