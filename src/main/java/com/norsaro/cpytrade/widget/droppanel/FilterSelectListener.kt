/*
 * Callback that filter panels use to report a chosen option or a reset.
 */
package com.norsaro.cpytrade.widget.droppanel

interface FilterSelectListener {

    fun selectReuslt(type: FilterType, resultIndex: Int, resultString: String, resultId: Int? = 0)

    fun reset(type: FilterType)

}
