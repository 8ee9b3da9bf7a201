/*
 * Describes one ad slot by name, load identifier and type. Equality and hashing use only those
 * three fields, so showTime and each instance's Main-dispatcher requestScope are ignored when
 * positions are compared or used as map keys.
 */
package com.bralavia.ma.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/*
 * Ad position
 * */
class Position(val name: String, var loadIp: String? = "", var type: String) {
    var showTime = 0L
    val requestScope = CoroutineScope(Dispatchers.Main)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Position) return false

        if (name != other.name) return false
        if (loadIp != other.loadIp) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (loadIp?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()

        return result
    }

    override fun toString(): String {
        return "Position(name=$name, loadIp=$loadIp, type=$type)"
    }
}
