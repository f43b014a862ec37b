/*
 * Codes the payment methods WeChat (1), Alipay (2) and balance (5), with an IntDef annotation
 * covering only those three.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * 支付方式类型
 */
object PayType {
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(WechatPay, AliPay,MoneyPay)
    annotation class PayType_2
    const val WechatPay=1//微信支付
    const val AliPay=2//支付宝支付
    const val MoneyPay=5//余额支付
}
