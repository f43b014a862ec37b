/*
 * A callback that receives the id of the clicked view.
 */
package com.norsaro.cpytrade.widget.popu

/**
 * 点击监听
 */
interface ClickCallListener {
    fun click(viewId: Int)
}
