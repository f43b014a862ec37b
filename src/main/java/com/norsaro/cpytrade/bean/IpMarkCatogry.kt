/*
 * Holds listing filter options: categories, price ranges, a price ceiling, trade modes and sort
 * orders.
 */
package com.norsaro.cpytrade.bean

data class IpMarkCatogry (
    // 类目
    val category: List<IpSelect>,
    // 价格区间
    val price:MutableList<Price>,
    // 最高价格
    val maxPrice:Float,
    // 交易模式
    val tranMode:MutableList<Sort>,
    // 综合排序
    val integratedSort:MutableList<Sort>
)
