/*
 * Groups the IpStatu and TranMode lists together in one value.
 */
package com.norsaro.cpytrade.bean

data class IpCategory(
    val ipStatus: List<IpStatu>,
    val tranMode: List<TranMode>
)
