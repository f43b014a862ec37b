package com.norsaro.cpytrade.wallet

import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.me.wallet.DealHisActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.droppanel.FilterPanelMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class DealHisTest {

    /** Opens filter tab [tab] and taps row [position] of its list ([list] names the list in a two-list panel). */
    private fun filter(his: DealHisActivity, tab: Int, position: Int, list: Int = R.id.wg_recycle) {
        val menu = his.findViewById<FilterPanelMenu>(R.id.wg_filterMenu)
        menu.tabMenuView.getChildAt(tab).performClick()
        row(menu.popupMenuViews.getChildAt(tab).findViewById(list), position).performClick()
        advance(10)
    }

    private fun tabText(his: DealHisActivity, tab: Int) =
        (his.findViewById<FilterPanelMenu>(R.id.wg_filterMenu).tabMenuView.getChildAt(tab) as TextView).text.toString()

    /**
     * J53: 交易明细 lists the member's records; type, status and month filters narrow the list on
     * the server; a record opens its detail.
     */
    @Test
    fun historyFiltersAndDetail() {
        val his = openHistory(openWallet().get())

        filter(his, 1, 2)                                   // 分类: 充值
        assertTrue(waitFor { his.mAdapter.data.size == 1 })
        assertEquals("充值", tabText(his, 1))
        filter(his, 2, 1)                                   // 状态: 待付款
        assertTrue(waitFor { his.mAdapter.data.isEmpty() })
        filter(his, 2, 2)                                   // 状态: 交易成功
        assertTrue(waitFor { his.mAdapter.data.size == 1 })

        // 时间: the year and month of the seeded recharge
        val time = serverTable("trades").first { it["tradeNo"] == "T20240101000001" }["tradeTime"] as String
        val year = time.substring(0, 4).toInt()
        val month = time.substring(5, 7).toInt()
        filter(his, 0, year - Calendar.getInstance().get(Calendar.YEAR) + 5, R.id.wg_left_recycle)
        val panel = his.findViewById<FilterPanelMenu>(R.id.wg_filterMenu).popupMenuViews.getChildAt(0)
        row(panel.findViewById(R.id.wg_right_recycle), month - 1).performClick()
        assertEquals("$year-$month", tabText(his, 0))
        assertTrue(waitFor { his.mAdapter.data.size == 1 })
        assertEquals("+10300.0", text(row(his.mRecycleView, 0), R.id.wg_deal_money))

        val desc = openRecord(his, "T20240101000001")
        assertEquals("+10300.0", text(desc, R.id.wg_deal_price))
        assertEquals("交易成功", text(desc, R.id.wg_deal_status))
        assertEquals("微信", text(desc, R.id.wg_tv_method))
    }

    /** 记录详情 shows only the rows of its record's type: a purchase, a recharge, and the seller's sale with its fee. */
    @Test
    fun recordShowsOnlyItsOwnRows() {
        val his = openHistory(openWallet().get())
        assertEquals(listOf(R.id.wg_shop_desc, R.id.wg_tv_method), shownValues(openRecord(his, "T20240101000002")))
        assertEquals(listOf(R.id.wg_tv_method), shownValues(openRecord(his, "T20240101000001")))

        val sales = openHistory(openWallet("13800000002").get(), 1)
        assertEquals(listOf(R.id.wg_shop_desc, R.id.wg_inc_money, R.id.wg_tv_sermoney), shownValues(openRecord(sales, "T20240101000003")))
    }

    /** Filters chosen once do not stay on the next time the history is opened. */
    @Test
    fun reopenedHistoryListsAllRecords() {
        val wallet = openWallet().get()
        val his = openHistory(wallet)
        filter(his, 1, 2)
        assertTrue(waitFor { his.mAdapter.data.size == 1 })
        his.finish()
        openHistory(wallet)
    }
}
