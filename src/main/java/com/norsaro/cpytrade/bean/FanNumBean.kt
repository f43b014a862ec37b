/*
 * Four Int totals for one member: fans, follows, likes and an isFollow value.
 */
package com.norsaro.cpytrade.bean

data class FanNumBean(
    val fansTotal: Int,
    val followTotal: Int,
    val isFollow: Int,
    val likeTotal: Int
)
