/*
 * Screen showing published items under tabs, one tab per status. The pages only exist after a
 * category request returns. initWidget sets the title, links the tab layout to the pager and then
 * starts the request. On success it builds the adapter from the returned status list and
 * transaction-mode list. Each page is an IpManModelFragment for one status code, and every page
 * gets the same mode list.
 */
package com.norsaro.cpytrade.ui.ip

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.IpCategory
import com.norsaro.cpytrade.bean.IpStatu
import com.norsaro.cpytrade.bean.TranMode
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.ip.fragment.IpManModelFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver

import kotlinx.android.synthetic.main.activity_ip_manage.*

class IpManageActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    companion object {
        /**
         * If fromActivity is null, no intent is started.
         */
        fun launcher(fromActivity: Context?) {
            val intent = Intent(fromActivity, IpManageActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_ip_manage
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        topLayout.setTitle("我发布的")
        // The pager has no adapter yet. TabLayout fills its tabs from the adapter later, when the
        // adapter is assigned.
        wg_top_tablayout.setupWithViewPager(wg_viewpager)
        getIpCategory()
    }

    private fun getIpCategory() {
        IPDataModel.getInstance().queryIpManagerCatery(this, object : BaseObserver<IpCategory>(this) {
            override fun onSuccess(result: IpCategory?) {
                // A null result gives null lists, so getCount returns 0 and no pages are shown.
                wg_viewpager.adapter = (IpAdapter(supportFragmentManager, result?.ipStatus, result?.tranMode))
                // Keeps one page on each side of the current page alive.
                wg_viewpager.offscreenPageLimit = 1
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })

    }

    override fun bindEvent() {
    }

    class IpAdapter(fm: FragmentManager?, var tabDatas: List<IpStatu>?, var tabModel: List<TranMode>?) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Needs a non-null status at this position, because the !! throws otherwise. tabModel
            // must be an ArrayList instance, or the cast throws.
            return IpManModelFragment.newInstance(tabDatas?.get(position)!!.code, tabModel as ArrayList<TranMode>)
        }

        override fun getCount(): Int {
            return tabDatas?.size ?: 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The tab title is the status name; it is null when tabDatas or the entry is missing.
            return tabDatas?.get(position)?.name
        }

    }


}
