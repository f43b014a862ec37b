/*
 * Header for the market screen with a tab strip, a message button and a search box, padded below
 * the status bar. The host must call with before any tap and can link the tabs to a ViewPager
 * through withViewPager.
 */
package com.norsaro.cpytrade.widget.top

import android.app.Activity
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.ui.main.SearchActivity
import com.norsaro.cpytrade.ui.msg.SysMsgActivity
import kotlinx.android.synthetic.main.layout_top_market.view.*
import java.lang.ref.WeakReference

class TopMarketBar : FrameLayout {
    lateinit var mActivity: Activity

    fun with(activity: Activity) {
        // A null-free activity is required, because !! throws on null.
        mActivity = WeakReference(activity).get()!!
    }

    fun withViewPager(viewPager:ViewPager) {
        // Links the tab strip to the pager so tabs follow its pages.
        wg_top_tablayout.setupWithViewPager(viewPager)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_market, this)

        // The top padding clears the status bar plus 6dp for the whole inflated layout.
        wg_parent.setPadding(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(6f), 0, 0)

        initEvent()
    }


    private fun initEvent(){
        wg_top_publish.setOnClickListener {
            // This handler and the search handler read the lateinit mActivity, so tapping before
            // with has run throws.
            SysMsgActivity.launcher(mActivity)
        }

        wg_top_search.setOnClickListener {
            SearchActivity.launcher(mActivity, wg_top_search)

        }
    }


}
