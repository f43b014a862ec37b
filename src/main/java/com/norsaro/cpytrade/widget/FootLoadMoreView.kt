/*
 * Gives BaseQuickAdapter its load-more footer: the loading_foot_view layout and the ids of its
 * loading, failed and finished views, which the adapter switches between as loading proceeds.
 */
package com.norsaro.cpytrade.widget

import com.norsaro.cpytrade.R
import com.chad.library.adapter.base.loadmore.LoadMoreView

class FootLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.loading_foot_view
    }

    override fun getLoadingViewId(): Int {
        return R.id.wg_load
    }

    override fun getLoadFailViewId(): Int {
        return R.id.wg_load_faile
    }

    override fun getLoadEndViewId(): Int {
        return R.id.wg_load_end
    }
}
