package com.selnora.common.utils.help

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Space between the items of a linear list: every item gets [space] before it, the first item
 * only when [flag] is true. [orientation] is LinearLayoutManager.VERTICAL or HORIZONTAL.
 */
class LinearItemDecoration @JvmOverloads constructor(
        private val space: Int,
        private val flag: Boolean,
        private val orientation: Int = LinearLayoutManager.VERTICAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val before = if (position == 0 && !flag) 0 else space
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, 0, 0)
        } else {
            outRect.set(0, before, 0, 0)
        }
    }
}
