package com.norsaro.cpytrade.bean

/**
 *   @desc  : 套餐
 */
data class Combo(
    val comboCategoryId: Int,
    val comboId: Int,
    val comboName: String,
    val comboPrice: Double
)
