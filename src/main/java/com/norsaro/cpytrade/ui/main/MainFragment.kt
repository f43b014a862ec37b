/*
 * Builds the home screen: a rotating image banner, a two-row menu grid that scrolls sideways with
 * a scroll indicator, a snapping row of recommended IP items with a current/total counter, a
 * flipping list of trade notices, and two tabbed child pages. lazyFetchData asks the presenter for
 * four data sets, and the load* overrides put each result into its view. Pull-to-refresh asks
 * again for banner and IP data only, and loadBannerData or showInfo ends the refresh. Menu and
 * banner taps go to activities, to another main tab through EventBus, or to a web page. initWidget
 * and bindEvent need the fragment's view to exist, because every lookup uses view!!.
 */
package com.norsaro.cpytrade.ui.main

import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.HotFragmentAdapter
import com.norsaro.cpytrade.adapter.MainGroupAdapter
import com.norsaro.cpytrade.adapter.MenuListAdapter
import com.norsaro.cpytrade.adapter.PushIpAdapter
import com.norsaro.cpytrade.base.TradeApplication
import com.norsaro.cpytrade.bean.Expone
import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.MenuBean
import com.norsaro.cpytrade.bean.TradeHis
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.copyright.ApplayElecCoryRightActivity
import com.norsaro.cpytrade.ui.copyright.ECRApproveUserActivity
import com.norsaro.cpytrade.ui.main.constract.MainFragmentConstract
import com.norsaro.cpytrade.ui.main.presenter.MainFragPresenter
import com.norsaro.cpytrade.ui.me.ProductApplyActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.news.NewsActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.GlideImageLoader
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.utils.help.RecyclerViewPageChangeListenerHelper
import com.norsaro.cpytrade.utils.help.SpaceItemDecoration
import com.norsaro.cpytrade.widget.top.TopMainBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.selnora.common.base.BaseFragment
import com.selnora.common.widget.FloatNestScrollView
import com.selnora.common.widget.HorizontalRecyclerView
import com.selnora.common.widget.HorizontalScrollIndicator
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.EventBus

class MainFragment : BaseFragment<MainFragmentConstract.Presenter, MainFragmentConstract.View>(), MainFragmentConstract.View {

    companion object {
        @JvmStatic
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

    /**
     * Assigned in initData and cleared in reLoadData, so initData must run before any reload or
     * the lateinit access throws.
     */
    lateinit var adapter: MainGroupAdapter;
    /**
     * Built with no data and kept for the fragment's lifetime, so listeners set in bindEvent and
     * data from loadIPRecommed share one instance.
     */
    var pushIpAdapter = PushIpAdapter(null)
    var menuAdapter = MenuListAdapter(null)

    /**
     * context!! throws if the presenter is created while the fragment is detached.
     */
    override fun initPresenter(): MainFragmentConstract.Presenter {
        return MainFragPresenter(this.context!!)
    }

    override fun initData(savedInstanceState: Bundle?) {
        adapter = MainGroupAdapter(this)
        adapter.initGroup(6)
    }


    /**
     * Sets up the static parts of the widgets; the click and scroll behaviour that depends on them
     * is added later in bindEvent.
     */
    override fun initWidget() {
        view!!.findViewById<TopMainBar>(R.id.wg_search_bar).withActivity(this@MainFragment.activity)
        AdapterUtis.initHeadRefresh(view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh), this@MainFragment.context)
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).setEnableNestedScroll(false)
        view!!.findViewById<Banner>(R.id.wg_banner).setIndicatorGravity(Gravity.TOP)


        view!!.findViewById<Banner>(R.id.wg_banner).setImageLoader(GlideImageLoader())

        // The banner waits 5000 ms on each image before it moves to the next.
        view!!.findViewById<Banner>(R.id.wg_banner).setDelayTime(5000)

        // Two horizontal spans, so items fill columns of two rows from top to bottom and the grid
        // scrolls sideways.
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_hor_recycle).layoutManager = GridLayoutManager(this@MainFragment.context, 2, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_hor_recycle).adapter = menuAdapter
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_hor_recycle).isNestedScrollingEnabled = false
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_push_recycle).isNestedScrollingEnabled = false
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_push_recycle).adapter = pushIpAdapter
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_hor_recycle).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The offset is added before the empty check, so dxs still matches the real scroll
                // position while no children are attached.
                dxs += dx
                if (recyclerView.childCount == 0) return
                // Scrollable width is the first child's width times (item count + 1) / 2 minus the
                // visible width; with 180 px children, 9 items and a 720 px list: 180*10/2 = 900,
                // and 900 - 720 = 180. It assumes every child is as wide as the first.
                view!!.findViewById<HorizontalScrollIndicator>(R.id.wg_indic).setScrollWidthTotal((recyclerView.getChildAt(0).getWidth() * (menuAdapter.data.size + 1) / 2 - recyclerView.width));
                view!!.findViewById<HorizontalScrollIndicator>(R.id.wg_indic).setIndicatorStartX(dxs)
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        //选项卡
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).post(object : Runnable {
            // Runs after layout, so the measured heights are known; for example 1800 - 150 (search
            // bar) - 120 (tabs) makes the pager 1530 px tall, enough to fill the refresh area
            // below the fixed bars.
            override fun run() {
                var h = view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).measuredHeight
                h -= view!!.findViewById<TopMainBar>(R.id.wg_search_bar).measuredHeight//减去搜索框
                h -= view!!.findViewById<TabLayout>(R.id.wg_tablayout).measuredHeight
                view!!.findViewById<ViewPager>(R.id.wg_hot_viewpager).layoutParams.height = h

                // The adapter and tabs are attached only after the height is set, inside the same
                // posted task.
                view!!.findViewById<ViewPager>(R.id.wg_hot_viewpager).adapter = HotFragmentAdapter(this@MainFragment.childFragmentManager, arrayListOf<String>("最新", "热门"), false, 0)
                view!!.findViewById<TabLayout>(R.id.wg_tablayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.wg_hot_viewpager))
            }
        })

    }

    /**
     * Empties the grouped adapter, then asks again for all four data sets.
     */
    override fun reLoadData() {
        adapter.clearAllEntity()
        lazyFetchData()

    }


    private fun initExpontReycyle() {
    }

    private fun initHotIp() {
    }

    /**
     * Adds the listeners and the layout for the IP row; the grid's listener and adapter were
     * attached in initWidget.
     */
    override fun bindEvent() {
        view!!.findViewById<FloatNestScrollView>(R.id.wg_scrollview).setNestedLis(object : FloatNestScrollView.NestedListener {
            override fun scroll(dx: Int, dy: Int) {
                Log.i("--", dy.toString())
                // Passes the vertical scroll and half the banner's current height, for example 200
                // for a 400 px banner.
                view!!.findViewById<TopMainBar>(R.id.wg_search_bar).setScaleBg(dy, view!!.findViewById<Banner>(R.id.wg_banner).height / 2)
            }

        })
        pushIpAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The position indexes the adapter's data, and landmarkId is converted to Int
                // before the activity opens.
                IPDescriptionActivity.launcher(this@MainFragment.context!!, (pushIpAdapter.data[position] as IPBean).landmarkId.toInt())
            }
        })
        // Snaps the IP row to one item per fling; the same helper is handed to the page-change
        // listener so it can report the snapped position.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(view!!.findViewById<HorizontalRecyclerView>(R.id.wg_push_recycle))
        val ms = LinearLayoutManager(TradeApplication.getInstance(), LinearLayout.HORIZONTAL, false)
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_push_recycle).layoutManager = ms
        // Adds 10 dp between IP items, converted to pixels for the screen density.
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_push_recycle).addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(10F)))
        view!!.findViewById<HorizontalRecyclerView>(R.id.wg_push_recycle).addOnScrollListener(RecyclerViewPageChangeListenerHelper(helper, object : RecyclerViewPageChangeListenerHelper.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                // Positions start at 0 but the counter starts at 1; together with the "/N" text
                // from loadIPRecommed it reads like "3/8".
                view!!.findViewById<TextView>(R.id.wg_push_curent).text = (position + 1).toString();
            }

            override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {

            }

            override fun onScrollStateChanged(view: RecyclerView?, state: Int) {

            }
        }))
        // A pull refresh asks again only for banner and IP data; the menu and trade notices keep
        // their current content.
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mPresenter?.getBannerData()
                mPresenter?.getIpData()
            }

        })

        menuAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // sign 0 routes inside the app by mark, and sign 1 opens linkUrl with the access
                // token added; other signs, or an unmatched mark, do nothing.
                val bean = this@MainFragment.menuAdapter.data[position] as MenuBean
                if (bean.sign == 0) {
                    when (bean.mark) {
                        "xwzx" -> {
                            NewsActivity.launcher(context);
                        }
                        "cqzr" -> {
                            (activity as MainActivity).selectTab(1)
                            // The tab is switched first, then the event carries which model to
                            // select: 0 here, 3, 1 and 2 in the branches below.
                            EventBus.getDefault().post(Event(EventCode.GO_SELECT_MODEL, 0))
                        }
                        "zycj" -> {
                            (activity as MainActivity).selectTab(1)
                            EventBus.getDefault().post(Event(EventCode.GO_SELECT_MODEL, 3))
                        }
                        "cqsq" -> {
                            // Users who are not logged in are sent to login instead of to the
                            // apply screen.
                            if (AccountModel.getInstance().isLogin()) {
                                ProductApplyActivity.launcher(this@MainFragment.activity!!, false)
                            } else {
                                LoginActivity.launcher(this@MainFragment.activity!!)
                            }
                        }
                        "jp" -> {
                            (activity as MainActivity).selectTab(1)
                            EventBus.getDefault().post(Event(EventCode.GO_SELECT_MODEL, 1))
                        }
                        "sq" -> {
                            (activity as MainActivity).selectTab(1)
                            EventBus.getDefault().post(Event(EventCode.GO_SELECT_MODEL, 2))
                        }
                        "dzbq" -> {
                            if (AccountModel.getInstance().isLogin()) {
                                goApplayElecCopyright()
                            } else {
                                LoginActivity.launcher(this@MainFragment.activity!!)
                            }
                        }
                    }
                } else if (bean.sign == 1) {
                    // The token goes after a "?" that is added to linkUrl.
                    H5WebViewActivity.launcher(context!!, bean.name, bean.linkUrl + "?access_token=" + AccountModel.getInstance().loginData?.access_token)
                }

            }

        })
    }


    override fun getContentLayout(): Int {
        return R.layout.fragment_main
    }

    override fun initSetContentBefore() {

    }


    override fun loadBannerData(data: ArrayList<com.norsaro.cpytrade.bean.Banner>?) {
        // The refresh is finished first, so the spinner stops even when the result is empty and
        // the method returns early.
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh()
        if (data.isNullOrEmpty()) {
            return
        }

        val listdata = ArrayList<String?>();
        // The URL list keeps the order of data, so a banner position also indexes the matching
        // Banner entry in the click listener.
        data?.forEach { it ->
            listdata.add(it.imgurl)
        }
        view!!.findViewById<Banner>(R.id.wg_banner).update(listdata)
        view!!.findViewById<Banner>(R.id.wg_banner).setOnBannerListener(OnBannerListener { position ->
            (data?.get(position)?.isLogin == 1 && !AccountModel.getInstance().isLogin()).run {
                if (this)
                    LoginActivity.launcher(this@MainFragment.activity as MainActivity)
                else {
                    if (!data?.get(position)?.url.isNullOrBlank()) {
                        H5WebViewActivity.launcher(context!!, data?.get(position)?.title, data?.get(position)?.url + "?access_token=" + AccountModel.getInstance()?.loginData?.access_token);
                    }
                }
            }
        })

        // Started after the images and listener are set, so the first page shown is already
        // clickable.
        view!!.findViewById<Banner>(R.id.wg_banner).start();

    }

    override fun loadExponeData(data: ArrayList<Expone>?) {

    }

    /**
     * A null list leaves the current notices; any other list replaces them all with one inflated
     * row per entry.
     */
    override fun loadTradeHisData(data: ArrayList<TradeHis>?) {
        data?.run {
            this@MainFragment.view!!.findViewById<ViewFlipper>(R.id.wg_notice_flipper).removeAllViews()
            this.forEach { it ->

                val view = View.inflate(context, R.layout.layout_notice_main, null)
                val title: TextView = view.findViewById<TextView>(R.id.wg_not_title)
                val money: TextView = view.findViewById<TextView>(R.id.wg_not_value)
                // The leading "" makes this string concatenation, so member name and description
                // are joined with no separator.
                title.text = "" + it?.memberName + it?.tradeDesc

                // Prefixes the amount with the yen sign.
                money.text = "\u00A5" + it?.tradeMoney
                // View.setNestedScrollingEnabled exists from API 21, hence the version check; it
                // runs again for each entry.
                if (Build.VERSION.SDK_INT >= 21) {
                    this@MainFragment.view!!.findViewById<ViewFlipper>(R.id.wg_notice_flipper).setNestedScrollingEnabled(false)
                }
                this@MainFragment.view!!.findViewById<ViewFlipper>(R.id.wg_notice_flipper).addView(view)

            }
        }

    }

    /**
     * Issues the four requests whose results arrive in loadBannerData, loadMenuList,
     * loadTradeHisData and loadIPRecommed.
     */
    override fun lazyFetchData() {
        mPresenter?.getBannerData()
        mPresenter?.getMenuList()
        mPresenter?.getTradeHisData()
        mPresenter?.getIpData()
    }

    /**
     * A null list leaves the menu unchanged; a non-null one replaces the adapter's data.
     */
    override fun loadMenuList(data: ArrayList<MenuBean>?) {
        data?.let {
            this@MainFragment.menuAdapter.setNewData(it)
        }
    }

    /**
     * Checks in order: if attestation is not 1 the guide screen opens, else a real-name status
     * other than "complete_real_name" opens the approval screen, and only then does the apply
     * screen open.
     */
    private fun goApplayElecCopyright() {
        val userInfo = UserModel?.getInstance()?.userInfoByLocal
        if (userInfo?.isAttestation() != 1) {
            AutonyGuiteActivity.launcher(this@MainFragment.activity!!, UserModel?.getInstance()?.userInfoByLocal)
        } else if ("complete_real_name" != UserModel.getInstance().getUserInfoByLocal()?.getRealNameStatus()) {
            ECRApproveUserActivity.launcher(this@MainFragment.context);
        } else {
            ApplayElecCoryRightActivity.launcher(this@MainFragment.context)
        }
    }


    override fun loadIpReFaile() {
    }

    /**
     * A null or empty result keeps the previous list and counter.
     */
    override fun loadIPRecommed(data: ArrayList<IPBean>?) {
        if (data.isNullOrEmpty())
            return
        pushIpAdapter.setNewData((data!!.toMutableList()))
        // Sets the total part of the counter, for example "/8", which follows the current index
        // from onPageSelected.
        view!!.findViewById<TextView>(R.id.wg_push_count).text = "/" + data!!.size.toString()

    }

    override fun showInfo(info: String?) {
        // Marks the refresh as failed before the base class shows the message.
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh(false)
        super.showInfo(info)
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    /**
     * Sum of all horizontal dx values from the menu grid's scroll listener, used as the
     * indicator's start position.
     */
    var dxs = 0
}
