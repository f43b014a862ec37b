/*
 * Sets up list adapters and refresh layouts with shared defaults: load-more paging, an empty view,
 * footer and header views, and drag-to-reorder. initRecyAdapter builds on addLoadMoreAdapter.
 * enableDragItem wires one ItemTouchHelper both to the RecyclerView and to the adapter.
 */
package com.norsaro.cpytrade.utils.help

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.widget.FootLoadMoreView
import com.norsaro.cpytrade.widget.head.RefreshHeadLayout
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout

object AdapterUtis {
    /**
     * 配置列表 高级特性
     */
    fun addLoadMoreAdapter(adapter: BaseQuickAdapter<*, *>) {
        adapter.setEnableLoadMore(true)
        // Loading more starts once the list binds an item within 4 of its end, so the next page is
        // requested before the user reaches the bottom.
        adapter.setPreLoadNumber(4)
    }

    /**
     * 配置列表 高级特性
     */
    fun initRecyAdapter(adapter: BaseQuickAdapter<*, *>, context: Context?) {
        addLoadMoreAdapter(adapter)
        // Inflated with no parent, so the layout_* attributes on the root of empty_view are not
        // applied.
        val emptyView = View.inflate(context, R.layout.empty_view, null) //设置rv的空布局
        adapter.emptyView = emptyView
        adapter.setLoadMoreView(FootLoadMoreView())//设置底部刷新
    }

    fun initHeadRefresh(view: SmartRefreshLayout, context: Context?) {
        view.setRefreshHeader(RefreshHeadLayout(context, null, 0))
    }

    fun enableDragItem(adapter: BaseItemDraggableAdapter<*, *>, recyclerView: RecyclerView, view: Int, isPressDrag: Boolean = true) {
        var callback = ItemDragAndSwipeCallback(adapter)
        var itemTouchHelper =  ItemTouchHelper(callback)
        // The helper is attached before it is handed to the adapter, so the drags the adapter
        // starts act on this recyclerView.
        itemTouchHelper.attachToRecyclerView(recyclerView)
        adapter.enableDragItem(itemTouchHelper,view,isPressDrag);
    }
}
