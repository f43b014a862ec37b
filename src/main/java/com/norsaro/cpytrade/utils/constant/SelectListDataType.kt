/*
 * Picks which selectable list to load by an integer code, from promotion methods (0) through
 * authorization destinations (6), with an IntDef over all seven.
 */
package com.norsaro.cpytrade.utils.constant

import androidx.annotation.IntDef

/**
 * 获取数据的列表类型
 */
object SelectListDataType {
    /**
     * The annotation shares the object's name, so from outside it is written
     * SelectListDataType.SelectListDataType.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(INTENT_PROFESSION, INTENT_BUSINESS, INTENT_CITY, COPYRIGHT_TYPE, INTENT_AREA,INTENT_MUDI,INTENT_PROMOTION)
    annotation class SelectListDataType

    /**
     * 推广方式
     */
    const val INTENT_PROMOTION = 0
    /**
     * 职业列表
     */
    const val INTENT_PROFESSION = 1
    /**
     * 意向合作关系
     */
    const val INTENT_BUSINESS = 2
    /**
     * 版权作品所在地
     */
    const val INTENT_CITY = 3
    /**
     * 选择版权类型
     */
    const val COPYRIGHT_TYPE = 4
    /**
     * 交易所在地
     */
    const val INTENT_AREA = 5
    /**
     * 授权目的地
     */
    const val INTENT_MUDI=6


}
