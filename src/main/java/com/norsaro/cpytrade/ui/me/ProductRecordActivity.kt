/*
 * Shows registration records as a tabbed pager. The title bar is set, the tab strip is linked to
 * the pager, and the pager gets an adapter that builds one list fragment per entry of the tab map.
 * Each page hands its map key to the list fragment and shows the map value as its tab title.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.ui.me.fragment.ProducRecordtListFragment
import com.selnora.common.base.IBaseContract
import kotlinx.android.synthetic.main.activity_product_record.*

import java.util.HashMap

class ProductRecordActivity :
    BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // Keys are passed to the list fragment, values are the tab titles
    private val tabTitles =
        hashMapOf(0 to "全部", 1 to "待处理", 2 to "受理中", 3 to "登记完成")

    override fun getContentId(): Int {
        return R.layout.activity_product_record
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        getTopLayout().setTitle("登记记录")
        // The adapter is set after the tabs are linked. The tabs still fill in, because the tab
        // strip follows adapter changes on the pager it is linked to.
        wg_tablayout.setupWithViewPager(wg_viewpager)
        wg_viewpager.adapter = FragmentAdapters(supportFragmentManager, tabTitles)
    }

    override fun bindEvent() {

    }

    class FragmentAdapters(fm: FragmentManager?, var tabDatas: HashMap<Int, String>) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Position indexes into the map's entries in iteration order, and getPageTitle reads the
         * same order, so each page's key and title stay paired. FragmentStatePagerAdapter calls
         * this each time a page is recreated, so a fresh fragment is built for it.
         */
        override fun getItem(position: Int): Fragment {
            return ProducRecordtListFragment.newInstance(tabDatas.toList()[position].first)
        }

        override fun getCount(): Int {
            return tabDatas.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabDatas.toList()[position].second
        }
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, ProductRecordActivity::class.java))
        }
    }

}
