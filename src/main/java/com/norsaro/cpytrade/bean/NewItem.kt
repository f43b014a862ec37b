/*
 * Row data for an article list, whose layout a multi-item adapter picks from viewType.
 */
package com.norsaro.cpytrade.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class NewItem(
    val articleImg: String,
    val code: Int,
    val time: String,
    val title: String,
    var viewType: Int = 0
) : MultiItemEntity {
    /**
     * Returns the mutable viewType, which defaults to 0, so setting viewType before binding
     * changes the row layout.
     */
    override fun getItemType(): Int {
        return viewType
    }
}
