package com.norsaro.cpytrade.bean

/**
 * Holds integer status flags for an account's email, mobile, password, trade password and QQ,
 * Weibo and WeChat links.
 */
data class AccountStatus(
		val emailStatus: Int,
		val mobileStatus: Int,
		val passwordStatus: Int,
		var qqStatus:Int,//是否绑定了qq
		val traderPasswordStatus: Int,
		var wbStatus:Int,//是否绑定了微博
		var wxStatus:Int//是否绑定了微信
)
