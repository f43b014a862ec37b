/*
 * My certificates screen: tabs over a view pager of MyCredesFragment pages, one per review status
 * in tabTitles, with no presenter attached.
 */
package com.norsaro.cpytrade.ui.me

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.ui.me.fragment.MyCredesFragment
import com.selnora.common.base.IBaseContract

import kotlinx.android.synthetic.main.activity_my_credes.*

//我的证书列表
class MyCredesActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // The keys -1 to 2 are the status values handed to MyCredesFragment.newInstance, and the
    // strings are their tab titles, with -1 labelled as all.
    private val tabTitles: HashMap<Int, String> = hashMapOf(Pair(-1, "全部"), Pair(0, "待审核"), Pair(1, "审核通过"), Pair(2, "审核驳回"))

    companion object {
        fun launcher(fromActivity: Context?) {
            // A null context returns without launching anything.
            if (fromActivity == null) return
            val intent = Intent(fromActivity, MyCredesActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun getContentId(): Int = R.layout.activity_my_credes

    override fun initWidget() {
        topLayout.setTitle("我的证书")
        wg_tablayout.setupWithViewPager(wg_viewpager)
        wg_viewpager.adapter = FragmentAdapters(supportFragmentManager, tabTitles)
    }

    override fun bindEvent() {

    }

    class FragmentAdapters constructor(fm: FragmentManager?, var tabDatas: HashMap<Int, String>) : FragmentStatePagerAdapter(fm) {
        /**
         * FragmentStatePagerAdapter may destroy off-screen pages and call getItem again, so each
         * call builds a new fragment from the key at that position in tabDatas.toList().
         */
        override fun getItem(p0: Int): Fragment = MyCredesFragment.newInstance(tabDatas.toList()[p0].first)

        override fun getCount(): Int = tabDatas.size

        override fun getPageTitle(position: Int): CharSequence? = tabDatas.toList()[position].second

    }

}
