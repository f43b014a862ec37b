/*
 * Describes a promotion whose only mutable field, isSelect, defaults to false.
 */
package com.norsaro.cpytrade.bean

data class Promotion(
    val copyrightLandmarkProId: Int,
    val createTime: String,
    val proDesc: String,
    val proName: String,
    val proPrice: Float = 0f,
    var isSelect: Boolean = false
)
