/*
 * Keeps the filter choices for deal lists in one shared instance, where each FilterType sets or
 * clears its own field.
 */
package com.norsaro.cpytrade.bean

import com.norsaro.cpytrade.widget.droppanel.FilterType

import java.io.Serializable

data class DealParams private constructor(var screenTime: String? = null, var tradeType: Int? = null, var status: Int? = null) : Serializable {

    companion object {
        val instance = Single.instance
        /**
         * The JVM name avoids a clash with the getInstance() getter already made for the instance
         * property.
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    object Single {
        val instance = DealParams()
    }

    /**
     * 设置和重置 筛选参数
     */
    fun setValue(type: FilterType, resultStr: String, resultId: Int?) {
        // CATEGORY keeps the text, while MODEL and SORT keep the id, which may be null. Other
        // types change nothing.
        when (type) {
            FilterType.CATEGORY -> this.screenTime = resultStr
            FilterType.MODEL -> this.tradeType = resultId
            FilterType.SORT -> this.status = resultId
            else -> {
            }
        }
    }

    fun resetValue(type: FilterType) {
        when (type) {
            FilterType.CATEGORY -> this.screenTime = null
            FilterType.MODEL -> this.tradeType = null
            FilterType.SORT -> this.status = null
            else -> {
            }
        }
    }

}
