/*
 * Assigns integer codes to the states a traded work can be in, from draft to removed from sale,
 * plus -1 for an "all" filter.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * 交易作品状态
 */
object DealWorkStatus {
    /**
     * Codes do not follow declaration order, and no constant uses 3: draft 1, under review 2,
     * rejected 4, sold 5, ordered 6, on sale 7, off sale 8.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(ONSALE, SOLDOUT, TOAUDIT, REJECTED, SALE, ORDERED,ALL,DRAFT)
    annotation class DealWorkStatus_2
    /**
     * 没有--为了全部选项使用
     */
    const val ALL = -1
    /**
     * 上架中
     */
    const val ONSALE = 7
    /**
     * 已下架
     */
    const val SOLDOUT = 8
    /**
     * 审批中
     */
    const val TOAUDIT = 2
    /**
     * 已拒绝
     */
    const val REJECTED = 4
    /**
     * 已售出
     */
    const val SALE = 5
    /**
     * 已定购
     */
    const val ORDERED = 6
    /**
     * 草稿
     * */
    const val DRAFT = 1

}
