/*
 * Numbers the kinds of deal from 0 to 4: fixed price, auction, authorization, free and entry. The
 * value -1 is reserved for an "all" choice.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * 交易类型
 */
object DealType {
    /**
     * ALL is part of the IntDef, so an annotated parameter accepts -1 as well as the five real
     * deal kinds.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef( ALL, DISPRICE, AUCTION, AUTHORION, FREEPRICE,PROPRICE)
    annotation class DealType_2
    /**没有--为了全部选项使用*/
    const val ALL = -1
    /**定价*/
    const val DISPRICE = 0
    /**拍卖交易*/
    const val AUCTION=1
    /**授权交易
     * */
    const val AUTHORION = 2
    /**免费*/
    const val FREEPRICE=3
    /**进场*/
    const val PROPRICE=4
}
