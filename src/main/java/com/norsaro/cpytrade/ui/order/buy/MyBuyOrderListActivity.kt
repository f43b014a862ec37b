/*
 * Shows the orders the user has bought as tabs, one per category. initData asks IPDataModel for
 * the categories, and a successful reply goes to loadCategoryData, which gives the ViewPager an
 * IpDescAdapter holding one BuyOrderListFragment per Sort. initWidget binds the TabLayout to the
 * same ViewPager, so the tabs follow whatever adapter is set later. A failed request leaves the
 * pager with no adapter.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.order.fragment.BuyOrderListFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver

class MyBuyOrderListActivity :
    BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getCategoryData()
    }

    override fun initWidget() {
        topLayout.setTitle("我买到的")
        findViewById<TabLayout>(R.id.wg_order_tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.wg_order_viewpager))
    }

    fun loadCategoryData(data: ArrayList<Sort>?) {
        findViewById<ViewPager>(R.id.wg_order_viewpager).adapter = IpDescAdapter(supportFragmentManager, data)
        // Keeping size minus one pages alive holds every category's fragment in memory, so 4
        // categories give a limit of 3; null data gives -1 and one category gives 0, both below
        // ViewPager's minimum of 1.
        findViewById<ViewPager>(R.id.wg_order_viewpager).offscreenPageLimit = (data?.size ?: 0)-1
    }

    fun getCategoryData() {

        // The observer gets this activity as its context, and its reply is handled on the
        // activity.
        IPDataModel.getInstance().getBuyOrSellCategory(this, object : BaseObserver<ArrayList<Sort>>(this) {
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }

            override fun onSuccess(result: ArrayList<Sort>?) {
                loadCategoryData(result)
            }

        })
    }

    override fun bindEvent() {
    }

    override fun getContentId(): Int {
        return R.layout.activity_my_buy_order_list
    }

    /**
     * No presenter is built, so the contract types only fill the base class generics.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }


    class IpDescAdapter(
        fm: FragmentManager,
        var tabDatas: ArrayList<Sort>?
    ) : FragmentPagerAdapter(fm) {


        override fun getItem(position: Int): Fragment {
            // A missing Sort or code gives category id 0, and the first argument is always 0 here.
            val id = tabDatas?.get(position)?.code ?: 0
            return BuyOrderListFragment.newInstance(0, id)
        }

        override fun getCount(): Int {
            return tabDatas?.size ?: 0
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Calling toString on a nullable name turns a missing name into the text "null".
            return tabDatas?.get(position)?.name.toString()
        }
    }

    companion object {
        fun launcher(fromActivity: Context?) {
            // With no Context nothing is started.
            if (fromActivity == null) return
            val intent = Intent(fromActivity, MyBuyOrderListActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }
}
