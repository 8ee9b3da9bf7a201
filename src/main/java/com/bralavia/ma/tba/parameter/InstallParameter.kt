/*
 * Mutable holder of install-record fields: one flag, several Longs starting at 0, and strings
 * starting empty, except collard, which starts as "0".
 */
package com.bralavia.ma.tba.parameter

class InstallParameter {
    var condone: Boolean = false

    var corrode: Long = 0

    var disturb: Long = 0

    var bypath: String = ""

    var animal: String = ""

    var note: String = ""

    var enol: Long = 0

    var deportee: String = ""

    var rose: Long = 0

    var snorkel: Long = 0
    var turtle: Long = 0

    var collard: String = "0"
}
