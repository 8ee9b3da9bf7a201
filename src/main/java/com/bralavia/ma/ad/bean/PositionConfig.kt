/*
 * Immutable value describing one ad entry by position, id, an Int level and type, compared field
 * by field.
 */
package com.bralavia.ma.ad.bean

data class PositionConfig(
    val position: String,
    val id: String,
    val level: Int,
    val type: String
)
