/*
 * Holder for an IP address and country, with fixed defaults until set.
 */
package com.bralavia.ma.tba.parameter

class IPParameter {
    var ip:String="1.2.3.4"

    var country:String="us"

}
