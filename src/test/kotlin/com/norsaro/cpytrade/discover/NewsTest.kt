/*
 * Walks from the home menu to the news screen and into an article, checking the category tabs, the
 * first tab's titles and the content handed to the detail page's WebView. Each screen is opened
 * from the intent the previous one started.
 */
package com.norsaro.cpytrade.discover

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.ui.main.MainFragment
import com.norsaro.cpytrade.ui.news.NewDetailActivity
import com.norsaro.cpytrade.ui.news.NewListFragment
import com.norsaro.cpytrade.ui.news.NewsActivity
import com.norsaro.cpytrade.waitFor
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
class NewsTest {

    @After
    fun close() = closeAll()

    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** J25: the home menu "资讯中心" opens the news, a tab per category; an article opens with its content. */
    @Test
    fun readNews() {
        val main = open(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val menu = home.view!!.findViewById<RecyclerView>(R.id.wg_hor_recycle)
        assertTrue(waitFor { home.menuAdapter.data.size == 6 })
        // Scrolling to position 5 lays out the sixth menu entry; row() needs a laid-out view
        // holder and fails otherwise.
        menu.scrollToPosition(5)
        advance(100)
        assertEquals("资讯中心", home.menuAdapter.data[5].name)
        row(menu, 5).performClick()

        val news = open(NewsActivity::class.java, shadowOf(main).nextStartedActivity)
        val tabs = news.findViewById<TabLayout>(R.id.wg_tablayout)
        assertTrue(waitFor { tabs.tabCount == 2 })
        assertEquals(listOf("行业资讯", "政策法规"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // userVisibleHint picks the fragment of the selected tab, since the other tab's fragment
        // can be attached as well.
        val first = news.supportFragmentManager.fragments.filterIsInstance<NewListFragment>().first { it.userVisibleHint }
        assertTrue(waitFor { first.mAdapter.data.map { it.title } == listOf("短视频配乐授权指南", "原创插画版权交易升温") })

        row(first.view!!.findViewById(R.id.wg_recycle), 1).performClick()
        val intent = shadowOf(news).nextStartedActivity
        val detail = open(NewDetailActivity::class.java, intent)
        assertEquals("原创插画版权交易升温", intent.getStringExtra(NewDetailActivity.INTENT_TITLE))
        val web = detail.findViewById<WebView>(R.id.wg_webview)
        // advance(50) runs on every poll until the page has loaded a javascript:javacalljs( URL.
        // The content check below reads that same last loaded URL.
        assertTrue(waitFor { advance(50); shadowOf(web).lastLoadedUrl.startsWith("javascript:javacalljs(") })
        assertTrue(shadowOf(web).lastLoadedUrl.contains("近期原创插画版权交易量明显增长"))
    }
}
