/*
 * Turns each paid event from an Admob native ad into an AD-type whole parameter and passes it to
 * createAndAddWholeParameter. The event's micro value, currency code and precision type fill an
 * AdParameter, along with the position config's id and name and the fixed "admob" and "native"
 * labels.
 */
package com.bralavia.ma.ad.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.bralavia.ma.ad.Position
import com.bralavia.ma.ad.bean.PositionConfig
import com.bralavia.ma.tba.parameter.AdParameter
import com.bralavia.ma.tba.parameter.ParameterType
import com.bralavia.ma.tba.parameter.WholeParameter
import com.bralavia.ma.tba.parameter.createAndAddWholeParameter

class AdmobPaidListener(private val config: PositionConfig, private val position: Position) : OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        createAndAddWholeParameter {
            WholeParameter.createWholeParameter().apply {
                foreign = AdParameter()
                foreign?.graph = value.valueMicros
                foreign?.kirk = value.currencyCode
                foreign?.nelson = "admob"
                foreign?.lipscomb = "admob"
                foreign?.horsedom = config.id
                foreign?.souffle = config.position
                foreign?.rollins = ""
                foreign?.thorn = ""
                foreign?.reversal = "native"
                // precisionType is an int constant, so it is sent as its decimal string.
                foreign?.barrel = value.precisionType.toString()
                // A missing loadIp or sour?.sing value becomes an empty string rather than null.
                foreign?.aquarium = position.loadIp ?: ""
                foreign?.burnett = sour?.sing ?: ""
                type = ParameterType.AD
            }
        }
    }

}
