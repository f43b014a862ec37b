/*
 * Groups three option lists; time entries use IpSelect, the other two use Sort.
 */
package com.norsaro.cpytrade.bean

data class DealHisCatogry(
    val timeData: List<IpSelect>, //时间
    val trades: List<Sort>, //交易方式
    val orderStatus: List<Sort>, //订单状态

)
