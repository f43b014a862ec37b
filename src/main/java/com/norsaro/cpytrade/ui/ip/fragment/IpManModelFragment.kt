/*
 * Shows one tab per TranMode in a list passed through the fragment arguments, each tab paging to
 * an IpManListFragment. newInstance must be used to build the fragment, because initWidget and the
 * adapter read the status int and the list back from the arguments Bundle. initWidget links the
 * TabLayout to the ViewPager, then attaches an IpStatusAdapter built on the child fragment
 * manager. Each page's list fragment is created with its tab's code plus the shared status.
 */
package com.norsaro.cpytrade.ui.ip.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.TranMode
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract

class IpManModelFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    /**
     * With a null tabDatas the adapter reports zero pages and no titles.
     */
    inner class IpStatusAdapter(fm: FragmentManager, var tabDatas: ArrayList<TranMode>?) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return tabDatas?.get(position)?.name
        }

        override fun getCount() = tabDatas?.size ?: 0

        /**
         * The status comes from the enclosing fragment's arguments, since this is an inner class,
         * and defaults to 0. A null entry or null code throws NullPointerException rather than
         * building a page.
         */
        override fun getItem(position: Int): Fragment = IpManListFragment.newInstance(tabDatas?.get(position)?.code ?: throw NullPointerException(),
            arguments?.getInt(IPPUB_STATUS) ?: 0)

    }

    override fun getContentLayout(): Int = R.layout.fragment_ip_pub_status

    companion object {
        const val IPPUB_STATUS = "status"

        const val IPMODEL = "model"

        @JvmStatic
        fun newInstance(ipPubStatus:Int, model: ArrayList<TranMode>): IpManModelFragment {
            val fragment = IpManModelFragment()
            val args = Bundle()
            args.putInt(IPPUB_STATUS, ipPubStatus)
            args.putSerializable(IPMODEL, model)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null


    override fun lazyFetchData() {

    }

    override fun initSetContentBefore() {

    }

    override fun initWidget() {
        // Requires the view to exist already, or the !! throws.
        val tabLayout = view!!.findViewById<TabLayout>(R.id.wg_tablayout)
        val viewPager = view!!.findViewById<ViewPager>(R.id.wg_viewpager)
        // Tab titles come from the adapter's getPageTitle once the adapter below is attached.
        tabLayout.setupWithViewPager(viewPager)
        // A missing arguments Bundle or list makes this cast to a non-null type throw.
        val list = arguments?.getSerializable(IPMODEL) as ArrayList<TranMode>
        view!!.findViewById<ViewPager>(R.id.wg_viewpager).adapter = IpStatusAdapter(childFragmentManager,list)
        // Keeping list.size pages off screen keeps every page alive; for example, three modes keep
        // all three list fragments alive.
        view!!.findViewById<ViewPager>(R.id.wg_viewpager).offscreenPageLimit = list.size
    }

    override fun bindEvent() {
    }
}
