/*
 * Hosts a TabLayout over a ViewPager, with one JoinListFragment page for each child node of the
 * JoinCategory passed to newInstance. initWidget links the tabs to the pager, and lazyFetchData
 * later supplies the adapter, whose page titles fill the tabs. Each page gets the category's
 * father code as its type, this fragment's deal type, and its own child node's code as status. No
 * presenter is created for this container.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.JoinCategory
import com.norsaro.cpytrade.bean.Sort
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract

class JoinStatusFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {


    // 数据
    private var currentStatusTag: Array<String>? = null
    override fun initSetContentBefore() {

    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initWidget() {
        view!!.findViewById<TabLayout>(R.id.wg_tablayout)
            .setupWithViewPager(view!!.findViewById(R.id.wg_viewpager))
    }

    override fun lazyFetchData() {
        // 创建adapter并绑定
        arguments?.getSerializable(IPMODEL_DATA).let { it ->
            it as JoinCategory
            // The category argument must be present, because a null value fails the cast. Setting
            // the off-screen limit to the number of child nodes keeps every tab's list alive while
            // the user switches tabs.
            view!!.findViewById<ViewPager>(R.id.wg_viewpager).offscreenPageLimit =
                it.childNodes.size
            // Built with the child fragment manager, so the list pages belong to this fragment.
            view!!.findViewById<ViewPager>(R.id.wg_viewpager).adapter =
                        JoinAuctionAdapter(childFragmentManager, it.fatherCode,it.childNodes)
        }

    }

    override fun bindEvent() {

    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_join
    }

    companion object {
        const val IPMODEL_DATA = "data"
        /**
         * Read by the pager adapter, which defaults to 1 when it is absent.
         */
        const val DEALTYPE = "dealType"

        @JvmStatic
        fun newInstance(nodes: JoinCategory, dealType: Int): JoinStatusFragment {
            val fragment = JoinStatusFragment()
            val bundle = Bundle()
            bundle.putSerializable(IPMODEL_DATA, nodes)
            bundle.putInt(DEALTYPE, dealType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Declared inner so that getItem can read this fragment's arguments for the deal type.
     */
    inner class JoinAuctionAdapter(fm: FragmentManager, var faherId: Int,var tabDatas: ArrayList<Sort>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // For example, father code 2, deal type 1 and child code 5 give a list page for type
            // 2, deal type 1 and status 5. A null child code becomes status 0.
            return JoinListFragment.newInstance(faherId , arguments?.getInt(DEALTYPE, 1) ?: 1,tabDatas[position].code ?: 0)
        }

        override fun getCount(): Int {
            return tabDatas.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Tab titles are the child node names, in the same order as the pages.
            return tabDatas[position].name
        }
    }
}
