/*
 * Immutable value holding two Int limits, a Boolean, a String and a list of PositionConfig
 * entries; equality compares all fields.
 */
package com.bralavia.ma.ad.bean

data class AdConfig(
    val sLimit: Int,
    val cLimit: Int,
    val btnClick: Boolean,
    val showInAudit: String,
    val ads: List<PositionConfig>
)
