/*
 * Drives the market tab of MainActivity under Robolectric and checks what its lists show and what
 * reaches the server table or the shared filter object. openMarket switches to the tab and waits
 * until the first list holds five IPs. The small helpers then pull the filter menu, the IP list
 * and single rows out of the view tree. Each test clicks as a user would, then polls with waitFor
 * until the widgets reflect the result. main is set by whichever step opens MainActivity and is
 * read later for the bottom bar, the pager and started intents.
 */
package com.norsaro.cpytrade.discover

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.HotIpAdapter
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.bean.MarkParams
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.runStartedService
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.main.IpListFragment
import com.norsaro.cpytrade.ui.main.MainFragment
import com.norsaro.cpytrade.ui.market.MarketFragment
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.me.fragment.MeFragment
import com.norsaro.cpytrade.ui.other.LauncherActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.droppanel.FilterPanelMenu
import com.norsaro.cpytrade.widget.droppanel.FilterType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class MarketTest {

    private lateinit var main: MainActivity

    /**
     * Child 1 of the bottom bar is the market entry. single() fails the test if zero or several
     * MarketFragments are attached. The wait covers both the mode bar being built and the first
     * list loading, so every test starts from the five unfiltered IPs.
     */
    private fun openMarket(): MarketFragment {
        main = open(MainActivity::class.java)
        main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(1).performClick()
        val market = main.supportFragmentManager.fragments.filterIsInstance<MarketFragment>().single()
        assertTrue(waitFor { market.singleSelectBar != null && names(market).size == 5 })
        return market
    }

    private fun list(market: MarketFragment) =
        market.childFragmentManager.fragments.filterIsInstance<IpListFragment>().first().view!!.findViewById<RecyclerView>(R.id.wg_hot_recycle)

    /**
     * Yields an empty list while the adapter or its data is still null, so waitFor keeps polling
     * instead of throwing.
     */
    private fun names(market: MarketFragment) = (list(market).adapter as HotIpAdapter? )?.data?.map { it.landmarkName } ?: emptyList()

    private fun menu(market: MarketFragment) = market.view!!.findViewById<FilterPanelMenu>(R.id.wg_filterMenu)

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails at once for an off-screen position or a list not yet drawn.
     */
    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** The filters live in one shared object for the whole process; leave them empty for the next test. */
    @After
    fun clearFilters() {
        closeAll()
        // Runs after closeAll and loops over every FilterType, so a filter type added later is
        // cleared without changing this method.
        FilterType.values().forEach { MarkParams.getInstance().resetValue(it) }
    }

    /** J18: the market tab lists what is on sale; picking a mode in the filter bar narrows the list. */
    @Test
    fun filterByMode() {
        val market = openMarket()
        menu(market).tabMenuView.getChildAt(1).performClick()
        advance(100)
        val modes = market.singleSelectBar!!.findViewById<RecyclerView>(R.id.wg_recycle)
        assertEquals("竞拍", row(modes, 2).findViewById<TextView>(R.id.wg_item_content).text.toString())
        // Picking row 2 ("竞拍") should leave one IP, put the mode on tab 1 and hide the popup.
        row(modes, 2).performClick()
        assertTrue(waitFor { names(market) == listOf("城市夜景摄影") })
        assertEquals("竞拍", (menu(market).tabMenuView.getChildAt(1) as TextView).text.toString())
        assertEquals(View.GONE, menu(market).popupMenuViews.visibility)
    }

    /** The price filter: a price chip sets the range, "确定" sends it as min and max. */
    @Test
    fun filterByPrice() {
        val market = openMarket()
        menu(market).tabMenuView.getChildAt(3).performClick()
        advance(100)
        // Tab 3 opens popup child 3, the price panel, whose chips are rows of its own
        // RecyclerView.
        val prices = menu(market).popupMenuViews.getChildAt(3).findViewById<RecyclerView>(R.id.wg_recycle)
        row(prices, 1).performClick()            // "¥500-2000", the top of the bar being the dearest IP
        assertEquals("¥500-不限", menu(market).popupMenuViews.getChildAt(3).findViewById<TextView>(R.id.wg_select_price).text.toString())
        row(prices, 0).performClick()            // "¥0-500"
        menu(market).popupMenuViews.getChildAt(3).findViewById<View>(R.id.wg_btn_sure).performClick()
        assertTrue(waitFor { names(market) == listOf("小说《星河》改编权", "原创背景音乐", "城市夜景摄影") })
        // The confirmed range is also stored on the MarkParams singleton, which is why
        // clearFilters has to reset it.
        assertEquals(0, MarkParams.getInstance().minPrice)
        assertEquals(500, MarkParams.getInstance().maxPrice)
    }

    /** J19: the heart of a market row adds the IP to the watchlist, which the "自选" page (Me tab entry) then lists. */
    @Test
    fun watchlist() {
        // Logging in comes first; without it the heart opens the login screen instead (see
        // watchlistNeedsLogin).
        login()
        val market = openMarket()
        val row = row(list(market), 0)            // 水墨山水, the newest
        row.findViewById<View>(R.id.wg_hot_add).performClick()
        assertTrue(waitFor { row.findViewById<View>(R.id.wg_hot_add).isSelected })
        assertEquals("添加自选成功", lastToast())
        // One collect record: member 1, the logged-in user, paired with IP 5, the first row.
        assertEquals(listOf(1 to 5), serverTable("collects").map { (it["memberId"] as Number).toInt() to (it["landmarkId"] as Number).toInt() })

        // the Me tab's watchlist entry opens the market's "自选" page
        main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(4).performClick()
        // Child 4 of the bottom bar is the Me tab. Its watchlist entry moves the pager to page 1
        // and the market's top tabs to tab 1 without starting a new screen.
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        me.view!!.findViewById<View>(R.id.wg_my_collect).performClick()
        assertEquals(1, main.findViewById<android.support.v4.view.ViewPager>(R.id.wg_viewpager).currentItem)
        assertEquals(1, market.view!!.findViewById<TabLayout>(R.id.wg_top_tablayout).selectedTabPosition)
        // The second IpListFragment may not be attached yet, so the lookup is a lambda that
        // returns null until it is, and it runs again on each poll.
        val mine = { market.childFragmentManager.fragments.filterIsInstance<IpListFragment>().getOrNull(1)?.view?.findViewById<RecyclerView>(R.id.wg_hot_recycle) }
        assertTrue(waitFor { (mine()?.adapter as HotIpAdapter?)?.data?.map { it.landmarkName } == listOf("水墨山水") })
    }

    /** Logged out, the heart sends the user to the login screen. */
    @Test
    fun watchlistNeedsLogin() {
        val market = openMarket()
        row(list(market), 0).findViewById<View>(R.id.wg_hot_add).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(serverTable("collects").isEmpty())
    }

    /** From the start, the home menu "竞拍会" opens the market tab, on a first visit, with the auction mode chosen. */
    @Test
    fun homeMenuPicksTheMode() {
        val launcher = open(LauncherActivity::class.java)
        runStartedService(launcher)
        // The launcher's started service is run, and the test waits until the mark category key in
        // SPUtils is filled before going further.
        assertTrue(waitFor { SPUtils.getInstance().getString(StaticConst.SP_IP_MARK_CATEGORY).isNotEmpty() })
        advance(1100)
        main = open(MainActivity::class.java, shadowOf(launcher).nextStartedActivity)
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        assertTrue(waitFor { home.menuAdapter.data.size == 6 })
        // Row 1 of the home menu is "竞拍会". The checks then show the market filter both labelled
        // and applied on this first visit.
        row(home.view!!.findViewById(R.id.wg_hor_recycle), 1).performClick()
        advance(300)
        assertEquals(1, main.findViewById<android.support.v4.view.ViewPager>(R.id.wg_viewpager).currentItem)
        val market = main.supportFragmentManager.fragments.filterIsInstance<MarketFragment>().single()
        assertEquals("竞拍", (menu(market).tabMenuView.getChildAt(1) as TextView).text.toString())
        assertTrue(waitFor { names(market) == listOf("城市夜景摄影") })
    }
}
