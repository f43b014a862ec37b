/*
 * Gives the kinds of auction-event activity the codes 1 to 3, and the nested IntDef annotation
 * lets lint flag any other int where it is applied.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * 拍卖会活动 类型
 */
object ActivityType {
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(ACTIVITY_AUCTION, ACTIVITY_CHEAP, ACTIVITY_FREE)
    annotation class ActivityType_2

    const val ACTIVITY_AUCTION = 1//竞拍会
    const val ACTIVITY_CHEAP = 2//特价
    const val ACTIVITY_FREE = 3//免费
}
