/*
 * Keeps the selected list filters in one shared mutable object: setValue stores a picked option by
 * FilterType, resetValue clears that same field, and price arrives as a "min-max" string split
 * into two bounds.
 */
package com.norsaro.cpytrade.bean

import com.norsaro.cpytrade.widget.droppanel.FilterType

import java.io.Serializable

data class MarkParams private constructor(
    var ofTwoCategory: Int? = null,
    var tranMode: Int? = null,
    var IntegratedSort: Int? = null,
    var minPrice: Int? = null,
    var maxPrice: Int? = null
) : Serializable {
    /**
     * Lowercase alias of IntegratedSort; the JVM name keeps its getter from clashing with the one
     * generated for the property.
     */
    @get:JvmName("getIntegratedSortAlias") val integratedSort: Int? get() = IntegratedSort
    fun setValue(type: FilterType, resultStr: String, resultId: Int?) {
        when (type) {
            FilterType.CATEGORY -> {
                ofTwoCategory = resultId
            }
            FilterType.MODEL -> {
                tranMode = resultId
            }
            FilterType.SORT -> {
                IntegratedSort = resultId
            }
            FilterType.PRICE -> {
                // Example: "100-500" sets 100 and 500; "100-不限" sets 100 and clears the maximum;
                // an empty string keeps both bounds.
                if (resultStr.isNotEmpty()) {
                    val list: List<String> = resultStr.split("-")
                    minPrice = list[0].toInt()
                    if (list[1] == "不限") {
                        maxPrice = null
                    } else {
                        maxPrice = list[1].toInt()
                    }
                }

            }
            else -> {

            }
        }

    }

    fun resetValue(type: FilterType) {
        when (type) {
            FilterType.CATEGORY -> {
                ofTwoCategory = null
            }
            FilterType.MODEL -> {
                tranMode = null
            }
            FilterType.SORT -> {
                IntegratedSort = null
            }
            FilterType.PRICE -> {
                maxPrice = null
                minPrice = null
            }
            else -> {

            }
        }

    }

    /**
     * With the constructor private, this is the only instance, so every caller reads and changes
     * the same filters.
     */
    companion object {
        val instance: MarkParams = Single.instance
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    object Single {
        val instance = MarkParams()
    }
}
