/*
 * Checks the home tab of MainActivity without logging in. It covers the feed loaded from the
 * server (banner pages, menu items, the ticker, recommended IPs and the newest list), the switch
 * to the by-heat list, rebuilding the screen from saved state, and the login gate behind a menu
 * item and a banner. The tests find the single MainFragment and wait for its asynchronously filled
 * adapters before asserting. Taps are judged by the intent recorded as the next started activity,
 * without opening the target. closeAll runs after each test.
 */
package com.norsaro.cpytrade.discover

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.HotIpAdapter
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.main.IpListFragment
import com.norsaro.cpytrade.ui.main.MainFragment
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.waitFor
import com.youth.banner.Banner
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
class HomeTest {

    @After
    fun close() = closeAll()

    /** J17: the home tab shows the banner, the menu, the ticker, the recommended IPs and the newest IPs. */
    @Test
    fun homeFeed() {
        val main = open(MainActivity::class.java)
        // single() fails the test unless exactly one MainFragment is attached.
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val root = home.view!!
        // These are lambdas rather than values because the child IpListFragment and its adapter
        // exist only after loading. Each call looks them up again and yields null until then.
        val newest = { home.childFragmentManager.fragments.filterIsInstance<IpListFragment>().firstOrNull()?.view }
        val hot = { newest()?.findViewById<RecyclerView>(R.id.wg_hot_recycle)?.adapter as HotIpAdapter? }
        // The four parts load separately, so the wait ends only when every one of them has data.
        assertTrue(waitFor {
            home.menuAdapter.data.isNotEmpty() && home.pushIpAdapter.data.isNotEmpty()
                    && root.findViewById<ViewFlipper>(R.id.wg_notice_flipper).childCount > 0 && hot()?.data?.isNotEmpty() == true
        })
        // The Banner's first child is its ViewPager, and its adapter count is the number of banner
        // pages.
        val banner = root.findViewById<Banner>(R.id.wg_banner).getChildAt(0) as ViewPager
        assertEquals(2, banner.adapter!!.count)
        assertEquals(listOf("版权转让", "竞拍会", "海外授权", "版权申请", "数字版权", "资讯中心"), home.menuAdapter.data.map { it.name })
        assertTrue(shows(root.findViewById(R.id.wg_notice_flipper), "张**明购买了《原创背景音乐》"))
        assertEquals("/3", root.findViewById<TextView>(R.id.wg_push_count).text.toString())
        assertTrue(shows(root.findViewById(R.id.wg_push_recycle), "山海经插画集"))
        // the first, fixed-price card shows no auction bar
        assertEquals(View.GONE, row(root.findViewById(R.id.wg_push_recycle), 0).findViewById<View>(R.id.wg_bar_jinpai).visibility)
        // the newest list: latest first; a promoted IP shows its original price struck through and its special price
        assertEquals(listOf("水墨山水", "小说《星河》改编权", "原创背景音乐", "城市夜景摄影", "山海经插画集"), hot()!!.data.map { it.landmarkName })
        val list = newest()!!.findViewById<RecyclerView>(R.id.wg_hot_recycle)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The shown price texts end with a space, and the comparison includes it. The card is read
        // through its view holder, so it must already be laid out after the wait above.
        assertEquals("¥1000 ", first.findViewById<TextView>(R.id.wg_old_price).text.toString())
        assertEquals("¥800 ", first.findViewById<TextView>(R.id.wg_cur_price).text.toString())

        // an IP card opens its detail
        first.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(IPDescriptionActivity::class.java.name, next.component!!.className)
        // The card passes the IP's id as the "id" extra; the first newest IP carries 5. The
        // default of -1 makes a missing extra fail.
        assertEquals(5, next.getIntExtra("id", -1))

        // the "热门" tab lists by heat
        root.findViewById<TabLayout>(R.id.wg_tablayout).getTabAt(1)!!.select()
        // getOrNull(1) yields null while the second list fragment is not yet attached, so the wait
        // below keeps retrying instead of throwing.
        val hottest = { home.childFragmentManager.fragments.filterIsInstance<IpListFragment>().getOrNull(1)?.view
            ?.findViewById<RecyclerView>(R.id.wg_hot_recycle)?.adapter as HotIpAdapter? }
        // The hot list holds the same five IPs as the newest list, in exactly the reverse order.
        assertTrue(waitFor { hottest()?.data?.map { it.landmarkName } == listOf("山海经插画集", "城市夜景摄影", "原创背景音乐", "小说《星河》改编权", "水墨山水") })
    }

    /** Recreated from saved state (as after the process was killed in the background), the home screen still has its five tabs. */
    @Test
    fun homeIsRebuiltFromSavedState() {
        // recreate() saves the activity's state and builds a new instance from it. The pager of
        // the new instance must still report five pages.
        val main = screen(MainActivity::class.java).recreate().get()
        advance(100)
        assertEquals(5, main.findViewById<ViewPager>(R.id.wg_viewpager).adapter!!.count)
    }

    /** Logged out, the menu's "版权申请" asks for a login first. */
    @Test
    fun menuItemNeedsLogin() {
        val main = open(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val menu = home.view!!.findViewById<RecyclerView>(R.id.wg_hor_recycle)
        assertTrue(waitFor { home.menuAdapter.data.size == 6 })
        // Item 3 may be outside the horizontal list's visible part, so it is scrolled to and
        // layout gets time before its view holder is read.
        menu.scrollToPosition(3)
        advance(100)
        assertEquals("版权申请", home.menuAdapter.data[3].name)
        menu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** A banner that needs a login sends a logged-out user to the login screen. */
    @Test
    fun memberBannerAsksForLogin() {
        val main = open(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val pager = home.view!!.findViewById<Banner>(R.id.wg_banner).getChildAt(0) as ViewPager
        assertTrue(waitFor { pager.adapter?.count == 2 })
        // The adapter count and the child count are awaited separately. Pages become child views
        // only after the pager lays them out, and child 1 must exist to be tapped.
        assertTrue(waitFor { pager.childCount == 2 })
        pager.getChildAt(1).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
