/*
 * Shows the seller's orders in tabs, one tab per order category fetched from the server. Creating
 * the screen requests the categories. On success, loadCategoryData installs a pager adapter that
 * builds one SellOrderListFragment per category. The tab layout was already linked to the pager in
 * initWidget, so the tabs fill in when that adapter arrives.
 */
package com.norsaro.cpytrade.ui.order.sell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.order.fragment.SellOrderListFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import kotlinx.android.synthetic.main.activity_my_sell_order_list.*

/**
 * @describe:我卖出的订单列表界面
 */
class MySellOrderListActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getCategoryData()
    }

    companion object {
        fun launcher(fromActivity: Context?) {
            // A null context makes this a no-op, so callers may pass a possibly detached context.
            if (fromActivity == null) return
            val intent = Intent(fromActivity, MySellOrderListActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
       return null
    }
    override fun getContentId()= R.layout.activity_my_sell_order_list


    override fun initWidget() {
        topLayout.setTitle("我卖出的")
        // Linking happens before any adapter exists; TabLayout's setupWithViewPager listens for
        // the later adapter change and builds the tabs then.
        wg_order_tablayout.setupWithViewPager(wg_order_viewpager);
    }
    override fun bindEvent() {
    }

    /** 加载数据*/
    fun loadCategoryData(data: ArrayList<Sort>?) {
        wg_order_viewpager.adapter = IpDescAdapter(supportFragmentManager, data)
        // Keeps every page alive after its first load: 4 categories give a limit of 3. A null or
        // one-element list gives -1 or 0, which ViewPager raises to its default of 1.
        wg_order_viewpager.offscreenPageLimit = (data?.size ?: 0) - 1
    }
    /**获取 订单分类 数据*/
    fun getCategoryData() {
        IPDataModel.instance.getBuyOrSellCategory(this,object :BaseObserver<ArrayList<Sort>>(this){
            override fun onSuccess(result: ArrayList<Sort>?) {
                loadCategoryData(result)
            }

            // A failed request leaves the pager without an adapter, so no tabs appear.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {

            }

        })
    }
    class IpDescAdapter(fm: FragmentManager?,var tabDatas: ArrayList<Sort>?) :  FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment? {
            // A missing Sort or code falls back to category code 0.
            val code=tabDatas?.get(position)?.code?:0
            return SellOrderListFragment.newInstance(1,code )
        }
        override fun getCount(): Int {
            return tabDatas?.size?:0
        }
        override fun getPageTitle(position: Int): CharSequence? {
            return tabDatas?.get(position)?.name.toString()
        }
    }

}
