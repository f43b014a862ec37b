/*
 * Holds one property application option: two category levels, each as name plus id, and its price
 * as both a Float and descriptive text.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * Serializable data class, so equality compares every field; createTime and updateTime are typed
 * Any and accept values of any type.
 */
data class PropertyBean(
        val applyOneCategory: String,
        val applyOneCategoryId: Int,
        val applyTwoCategory: String,
        val applyTwoCategoryId: Int,
        val createTime: Any,
        val id: Int,
        val propertyApplyDesc: String,
        val propertyApplyId: Int,
        val propertyApplyName: String,
        val propertyApplyPrice: Float,
        val propertyApplyPriceDesc: String,
        val updateTime: Any
):Serializable
