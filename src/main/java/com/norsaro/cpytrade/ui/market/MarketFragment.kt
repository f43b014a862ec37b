/*
 * Shows a market screen with two pages and a four-tab drop-down filter menu, and passes filter
 * choices on over EventBus. On first display a ViewPager is built and handed to the top bar, and
 * the presenter is asked for categories. Its reply arrives in loadCategoryData, which builds one
 * filter bar per header and installs the bars in the menu. Every bar reports through the one
 * listener set up in initData, which writes the choice into the MarkParams singleton and posts an
 * event tagged with the page in view. Incoming events can open the mode tab or switch pages.
 */
package com.norsaro.cpytrade.ui.market

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.HotFragmentAdapter
import com.norsaro.cpytrade.bean.IpMarkCatogry
import com.norsaro.cpytrade.bean.MarkParams
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.ui.main.IpListFragment
import com.norsaro.cpytrade.ui.market.constract.MarketConstract
import com.norsaro.cpytrade.ui.market.presenter.MarketPresenter
import com.norsaro.cpytrade.widget.droppanel.BothFilterBarLayout
import com.norsaro.cpytrade.widget.droppanel.FilterSelectListener
import com.norsaro.cpytrade.widget.droppanel.FilterType
import com.norsaro.cpytrade.widget.droppanel.PricesFilterBar
import com.norsaro.cpytrade.widget.droppanel.SingleSelectBar
import com.selnora.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_market.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MarketFragment : BaseFragment<MarketConstract.Presenter, MarketConstract.View>(), MarketConstract.View {

    /**
     * Tab titles, matched by position to the category, mode, sort and price bars built in
     * initFileterBar.
     */
    private val headers = arrayOf("类别", "模式", "综合排序", "筛选")

    /**
     * Kept so selectEvent can pick a mode entry from outside the menu; it stays null until
     * category data has loaded.
     */
    var singleSelectBar: SingleSelectBar? = null

    override fun initSetContentBefore() {
    }

    override fun getContentLayout(): Int = R.layout.fragment_market

    override fun initPresenter(): MarketConstract.Presenter? {
        return MarketPresenter(context!!)
    }

    /**
     * Assigned only in lazyFetchData, so sendCategoryEvent and the GO_MY_ZIXUAN branch must not
     * run before first display.
     */
    lateinit var mViewPager: ViewPager

    /**
     * 首次显示数据
     */
    override fun lazyFetchData() {
        // The pager is created in code with a fixed id and two titled pages, then linked to the
        // top bar.
        mViewPager = ViewPager(context!!, null)
        mViewPager.id = 12
        mViewPager.adapter = HotFragmentAdapter(childFragmentManager, arrayListOf("市场", "自选"), dataType = 1)
        wg_top_bar.withViewPager(mViewPager)
        // The reply lands in loadCategoryData, which passes mViewPager to the menu, so the pager
        // must be assigned before this call.
        mPresenter?.getCategory()
    }


    override fun initData(savedInstanceState: Bundle?) {
        // Must be assigned before loadCategoryData runs, because every bar built there is given
        // this listener.
        filterListener = object : FilterSelectListener {
            override fun reset(type: FilterType) {
                MarkParams.getInstance().resetValue(type)
                sendCategoryEvent()
                // Tabs are addressed by FilterType ordinal here and in selectReuslt, so the enum's
                // order has to match the order of headers.
                wg_filterMenu.resetDefaultTab(type.ordinal)
            }

            override fun selectReuslt(
                type: FilterType,
                resultIndex: Int,
                resultString: String,
                resultId: Int?,
            ) {
                MarkParams.getInstance().setValue(type, resultString, resultId)
                sendCategoryEvent()
                wg_filterMenu.setTabText(type.ordinal, resultString)
                wg_filterMenu.closeMenu()
            }

        }
    }

    override fun initWidget() {
        wg_top_bar.with(activity as FragmentActivity)
    }

    override fun bindEvent() {
        EventBus.getDefault().register(this)
    }

    /**
     * Posts code 1 while the first page is current and code 2 otherwise, each carrying the current
     * category params.
     */
    private fun sendCategoryEvent() {
        if (mViewPager.currentItem == 0) {
            EventBus.getDefault()
                .post(Event(1, IpListFragment.getCategoryParams()))
        } else {
            EventBus.getDefault()
                .post(Event(2, IpListFragment.getCategoryParams()))
        }
    }

    override fun loadCategoryData(ipMarkData: IpMarkCatogry?) {
        // With null data the bar list is empty, but all four headers are still passed to the menu.
        wg_filterMenu.setDropDownMenu(headers.toMutableList(), initFileterBar(ipMarkData), mViewPager)
    }


    lateinit var filterListener: FilterSelectListener

    /**
     * Returns one map per bar, in header order, each holding its view under the key type_value.
     */
    private fun initFileterBar(ipMarkcategory: IpMarkCatogry?): ArrayList<HashMap<String, Any>> {
        val mAdapter: ArrayList<HashMap<String, Any>> = ArrayList()

        if (ipMarkcategory == null) {
            return mAdapter
        }

        //分类设置
        val madapterCategory = HashMap<String, Any>()
        madapterCategory["type_value"] = BothFilterBarLayout(context!!, null).also {
            it.setFilterData(ipMarkcategory.category).setFilterListener(filterListener)
        }
        mAdapter.add(madapterCategory)

        //模式设置
        val madapterModel = HashMap<String, Any>()
        singleSelectBar = SingleSelectBar(context!!, null).apply {
            setDatas(ipMarkcategory.tranMode as ArrayList<Sort>)
            setModel(FilterType.MODEL)
            setListener(filterListener)
        }

        madapterModel["type_value"] = singleSelectBar!!
        mAdapter.add(madapterModel)

        //排序设置
        val madapterSort = HashMap<String, Any>()
        madapterSort["type_value"] = SingleSelectBar(context!!, null).apply {
            setDatas(ipMarkcategory.integratedSort as ArrayList<Sort>)
            setModel(FilterType.SORT)
            setListener(filterListener)
        }
        mAdapter.add(madapterSort)

        //价格设置
        val madapterPrice = HashMap<String, Any>()
        madapterPrice["type_value"] = PricesFilterBar(context!!, null).apply {
            setListener(filterListener)
            // The price range always starts at zero and ends at the category's maxPrice.
            setPriceRange(0f, ipMarkcategory.maxPrice)
            setPriceTabData(ipMarkcategory.price)
        }
        mAdapter.add(madapterPrice)


        return mAdapter
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectEvent(evnt: Event<Int>) {
        when (evnt.code) {
            EventCode.GO_SELECT_MODEL -> {
                // Clicks the second tab, the mode tab, to open its panel, then waits 200 ms before
                // selecting an entry.
                wg_filterMenu.tabMenuView.getChildAt(1).performClick()
                wg_filterMenu.popupMenuViews.postDelayed(object : Runnable {
                    override fun run() {
                        // The incoming value is shifted by one, so data 0 selects item 1; nothing
                        // happens if the mode bar was never built.
                        singleSelectBar?.selectItem(evnt.data!! + 1)
                    }
                }, 200)
            }

            EventCode.GO_MY_ZIXUAN -> {
                // Switches to the second page with animation.
                mViewPager.setCurrentItem(1, true)
            }


        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in bindEvent.
        EventBus.getDefault().unregister(this)
    }


    companion object {

        @JvmStatic
        fun newInstance() = MarketFragment()
    }
}
