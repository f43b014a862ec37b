/*
 * Shows the list of assessment applications as tabs over swipeable pages. initWidget gives the
 * ViewPager an Assess02FragAdapter with four tab titles, keeps nearby pages loaded, and links the
 * TabLayout to the pager. No presenter or events are used.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.Assess02FragAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.selnora.common.base.IBaseContract

class AssessList02Activity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(), IBaseContract.View {
    override fun getContentId(): Int {
        return R.layout.activity_assess_list02
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        topLayout.setTitle("申请评估列表")
        // The order of this title list sets the order of the tabs.
        findViewById<ViewPager>(R.id.wg_viewpager).adapter = Assess02FragAdapter(supportFragmentManager, arrayListOf("全部", "待受理", "受理中", "受理成功"))
        // Keeps up to two pages on each side of the current one. With four pages, on the first tab
        // the second and third stay loaded, and from the second tab all four do.
        findViewById<ViewPager>(R.id.wg_viewpager).offscreenPageLimit = 2
        // Builds the tabs from the pager's adapter and keeps tab selection and swiping in step.
        findViewById<TabLayout>(R.id.wg_tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.wg_viewpager))
    }

    override fun bindEvent() {
    }
    companion object {
        fun launcher(fromActivity : Context?){
            val intent = Intent(fromActivity, AssessList02Activity::class.java)
            fromActivity?.startActivity(intent)
        }
    }
}
