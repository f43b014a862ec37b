/*
 * Tests the search screen opened from the home search box. The pager shows history and hot names
 * on page 0 and results on page 1. History is read both from the SPUtils "history" string and from
 * the history fragment's hisList. The cases cover a normal search, a term that is part of an
 * earlier one, and an empty text.
 */
package com.norsaro.cpytrade.discover

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.ui.main.MainFragment
import com.norsaro.cpytrade.ui.main.SearchActivity
import com.norsaro.cpytrade.ui.main.fragment.SearchHistFragment
import com.norsaro.cpytrade.ui.main.fragment.SearchResultFragment
import com.norsaro.cpytrade.waitFor
import com.selnora.common.widget.NoScrollViewPager
import com.zhy.view.flowlayout.TagFlowLayout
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
class SearchTest {

    @After
    fun close() = closeAll()

    /** The search screen, opened from the search box of the home tab. */
    private fun openSearch(): SearchActivity {
        val main = open(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        home.view!!.findViewById<View>(R.id.wg_top_search).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        return open(SearchActivity::class.java, intent)
    }

    /**
     * Page 0 is history and hot names, page 1 the results.
     */
    private fun page(search: SearchActivity) = search.findViewById<NoScrollViewPager>(R.id.wg_viewpager).currentItem

    /** J20: hot names are offered; a search lists the matching IPs and goes into the history; clearing the text returns to it. */
    @Test
    fun searchWithHistory() {
        val search = openSearch()
        val hist = search.supportFragmentManager.fragments.filterIsInstance<SearchHistFragment>().single()
        val hot = hist.view!!.findViewById<TagFlowLayout>(R.id.wg_hot_taglayout)
        assertTrue(waitFor { hot.childCount == 5 })
        assertEquals("山海经插画集", (hot.getChildAt(0) as TextView).text.toString())
        // With no history yet, the history bar stays hidden.
        assertEquals(View.GONE, hist.view!!.findViewById<View>(R.id.wg_history_bar).visibility)

        search.findViewById<TextView>(R.id.wg_search_content).text = "山水"
        search.findViewById<View>(R.id.wg_search).performClick()
        val result = search.supportFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()
        assertTrue(waitFor { result.mAdapter.data.map { it.landmarkName } == listOf("水墨山水") })
        assertEquals(1, page(search))
        // Terms are stored as one string, each followed by "_", so a single search gives "山水_".
        assertEquals("山水_", SPUtils.getInstance().getString("history"))
        assertEquals(listOf("山水"), hist.hisList)
        assertEquals(View.VISIBLE, hist.view!!.findViewById<View>(R.id.wg_history_bar).visibility)

        search.findViewById<TextView>(R.id.wg_search_content).text = ""
        advance(100)
        // Clearing the text, with no click, returns the pager to page 0 once advance has run.
        assertEquals(0, page(search))
    }

    /** A term that is part of an earlier one ("山" after "山水") still goes into the history. */
    @Test
    fun aShorterTermIsKeptInTheHistory() {
        val search = openSearch()
        for (term in listOf("山水", "山")) {
            search.findViewById<TextView>(R.id.wg_search_content).text = term
            search.findViewById<View>(R.id.wg_search).performClick()
        }
        // Newest first: "山" comes before "山水", and the containing term does not absorb the shorter
        // one.
        assertEquals("山_山水_", SPUtils.getInstance().getString("history"))
    }

    /** An empty search text does nothing. */
    @Test
    fun emptyTextDoesNotSearch() {
        val search = openSearch()
        search.findViewById<View>(R.id.wg_search).performClick()
        advance(100)
        assertEquals(0, page(search))
        // Neither the page nor the stored history changes for an empty search text.
        assertEquals("", SPUtils.getInstance().getString("history"))
    }
}
