/*
 * Codes the withdrawal methods: 1 to 3 pick a payment channel, 4 and 5 fill in a WeChat or Alipay
 * account, and 6 selects a bank card.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * 提现方式
 */
object WidthWayType {
    /**
     * The annotation has the object's name, so callers reference it as WidthWayType.WidthWayType.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(PAY_WECHAT,PAY_ALIPAY,PAY_UPAY,FILL_WECHAT_ACCOUNT,FILL_ALIPAY_ACCOUNT,SELECT_BANK_ACCOUNT)
    annotation class WidthWayType
    /**微信支付*/
    const val PAY_WECHAT=1
    /**支付宝支付*/
    const val PAY_ALIPAY=2
    /**银联支付*/
    const val PAY_UPAY=3
    /**填写微信账户*/
    const val FILL_WECHAT_ACCOUNT=4
    /**填写支付宝账户*/
    const val FILL_ALIPAY_ACCOUNT=5
    /**选择银行卡户*/
    const val SELECT_BANK_ACCOUNT=6
}
