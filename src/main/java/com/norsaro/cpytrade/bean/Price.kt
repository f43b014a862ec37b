/*
 * Immutable price-range record with min and max bounds; updateTime is typed Any, accepting any
 * non-null value.
 */
package com.norsaro.cpytrade.bean

data class Price(
    val createTime: String,
    val id: Int,
    val isEnable: Int,
    val maxPrice: Float,
    val minPrice: Float,
    val screenName: String,
    val screenOrder: Int,
    val screenPriceId: Int,
    val updateTime: Any
)
