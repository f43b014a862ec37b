/*
 * Certificate list screen: a tab layout bound to a view pager whose pages are
 * CertificateListFragment instances, one per status key in tabTitles. Each page's key and tab
 * title come from the same map entry.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.ui.me.fragment.CertificateListFragment
import com.selnora.common.base.IBaseContract

import kotlinx.android.synthetic.main.activity_my_applay_save.*

/*
* 我的存证列表
* */
class MyCertificateListActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // The keys -1, 0 and 1 are the status values handed to CertificateListFragment.newInstance,
    // and the strings are their tab titles, with -1 labelled as all.
    private val tabTitles: HashMap<Int, String> = hashMapOf(Pair(-1, "全部"), Pair(0, "待提交"), Pair(1, "已认证"))

    companion object {
        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, MyCertificateListActivity::class.java))
        }
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun getContentId(): Int = R.layout.activity_my_applay_save

    override fun initWidget() {
        topLayout.setTitle("存证列表")
        // The tab layout takes its titles from the adapter's getPageTitle, including an adapter
        // set after this call.
        wg_tablayout.setupWithViewPager(wg_viewpager)
        wg_viewpager.adapter = FragmentAdapters(supportFragmentManager, tabTitles)
    }

    override fun bindEvent() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        reLoadData()
    }

    class FragmentAdapters constructor(fm: FragmentManager?, var tabDatas: HashMap<Int, String>) : FragmentStatePagerAdapter(fm) {
        /**
         * Position p maps to the p-th entry of tabDatas.toList(), so getItem and getPageTitle
         * agree while the map is unchanged.
         */
        override fun getItem(p0: Int): Fragment = CertificateListFragment.newInstance(tabDatas.toList()[p0].first)

        override fun getCount(): Int = tabDatas.size

        override fun getPageTitle(position: Int): CharSequence? = tabDatas.toList()[position].second
    }

}
