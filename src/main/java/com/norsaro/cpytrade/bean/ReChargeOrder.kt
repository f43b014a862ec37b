package com.norsaro.cpytrade.bean

import com.tsy.sdk.social.pay_info.WecahtPayInfo

//充值订单

/**
 * 充值Order
 * @param alipay String 支付宝充值orderInfo
 * @param weixin WecahtPayInfo 微信充值参数
 */
data class ReChargeOrder(
	val alipay: String,
	val weixin: WecahtPayInfo
)
