/*
 * Pairs a numeric status code with its display name.
 */
package com.norsaro.cpytrade.bean

data class IpStatu (
    // 状态码
    val code:Int,
    // 名称
    val name:String

)
