/*
 * Shows the assessment list screen: AssessFragAdapter builds its pages from the status-keyed tab
 * titles, and the tab layout is linked to the view pager. No presenter is created, so the screen
 * holds no data logic of its own.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.content.Context
import android.content.Intent
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.AssessFragAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.selnora.common.base.IBaseContract
import kotlinx.android.synthetic.main.activity_assess_list.*

class AssessListActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // Keys run from -1 to 3, each pairing a status code with its tab label. Key -1 labels the tab
    // for all items.
    private val tabTitles = hashMapOf(Pair(-1, "全部"), Pair(0, "待提交"), Pair(1, "评估中"), Pair(2, "评估完成"), Pair(3, "已取消"))

    companion object {
        fun launcher(fromActivity: Context?) {
            val intent = Intent(fromActivity, AssessListActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }

    override fun initWidget() {
        topLayout.setTitle("评估列表")
        wg_viewpager.adapter = AssessFragAdapter(supportFragmentManager, tabTitles)
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        wg_viewpager.offscreenPageLimit = 2 // 设置缓存页面数
        // This must run after the adapter is set, because the tabs are built from that adapter's
        // pages.
        wg_tablayout.setupWithViewPager(wg_viewpager)
    }

    override fun bindEvent() {

    }

    override fun getContentId(): Int {
        return R.layout.activity_assess_list
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

}
