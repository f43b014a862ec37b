/*
 * The kinds of filter a panel can report; BothFilterBarLayout reports only CATEGORY.
 */
package com.norsaro.cpytrade.widget.droppanel

//所有的筛选类型
enum class FilterType {
    CATEGORY,
    MODEL,
    SORT,
    PRICE
}
