/*
 * Holds one Gson instance, built on first use and then shared.
 */
package com.bralavia.ma.tba.gson

import com.google.gson.Gson

val gson by lazy {
    Gson()
}
