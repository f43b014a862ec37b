package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * 明细类型 提现 充值 购买 出售
 */
object BillType {
    /**
     * THAW is accepted too, so there are five bill codes (1 to 5), not the four the header lists.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(WITHDRAWAL, RECHAGER, BUY, SELL, THAW)
    annotation class BillType_2
    /**提现*/
    const val WITHDRAWAL = 1
    /**充值*/
    const val RECHAGER = 2
    /**购买*/
    const val BUY = 3
    /**出售*/
    const val SELL = 4
    /**解冻保证金*/
    const val THAW =5
}
