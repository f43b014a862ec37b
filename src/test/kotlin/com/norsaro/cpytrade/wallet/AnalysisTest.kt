package com.norsaro.cpytrade.wallet

import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.me.fragment.TreasureFragment
import com.norsaro.cpytrade.ui.me.wallet.EarningsAnalyActivity
import com.norsaro.cpytrade.ui.me.wallet.TreasureAnalyzeActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.droppanel.BothFilterBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class AnalysisTest {

    /** The year and month of a seeded record, as the month pickers number them. */
    private fun monthOf(tradeNo: String): Pair<Int, Int> {
        val time = serverTable("trades").first { it["tradeNo"] == tradeNo }["tradeTime"] as String
        return time.substring(0, 4).toInt() to time.substring(5, 7).toInt()
    }

    /** Picks [year]/[month] in a month picker (six years up to this one). */
    private fun pickMonth(menu: BothFilterBarLayout, year: Int, month: Int) {
        row(menu.findViewById(R.id.wg_left_recycle), year - Calendar.getInstance().get(Calendar.YEAR) + 5).performClick()
        row(menu.findViewById(R.id.wg_right_recycle), month - 1).performClick()
        advance(10)
    }

    /** 资产分析, opened from the wallet. */
    private fun openAssets(): TreasureAnalyzeActivity {
        val wallet = openWallet().get()
        click(wallet, R.id.wg_btn_trasure)
        return next(wallet, TreasureAnalyzeActivity::class.java).also { advance(100) }
    }

    /** The view of 资产分析's income tab (type 1). */
    private fun incomeTab(screen: TreasureAnalyzeActivity) = screen.supportFragmentManager.fragments
        .filterIsInstance<TreasureFragment>().first { it.arguments!!.getInt("type") == 1 }.view!!

    /**
     * J54: 收益分析 shows the seller's sales income of the last month, of the whole time, and of a
     * month picked in the calendar.
     */
    @Test
    fun earnings() {
        val wallet = openWallet("13800000002").get()
        click(wallet, R.id.wg_btn_earn)
        val screen = next(wallet, EarningsAnalyActivity::class.java)
        assertTrue(waitFor { text(screen, R.id.wg_tv_total) == "285.0" })

        click(screen, R.id.wg_btn_totle)
        assertTrue(screen.findViewById<View>(R.id.wg_btn_totle).isSelected)
        assertTrue(waitFor { text(screen, R.id.wg_tv_total) == "285.0" })

        click(screen, R.id.wg_top_right)
        assertTrue(screen.dayPopu.isShowing)
        pickMonth(screen.dayPopu.menu, Calendar.getInstance().get(Calendar.YEAR) - 1, 1)
        assertTrue(waitFor { text(screen, R.id.wg_tv_total) == "0.0" })
        click(screen, R.id.wg_top_right)
        val (year, month) = monthOf("T20240101000003")
        pickMonth(screen.dayPopu.menu, year, month)
        assertTrue(waitFor { text(screen, R.id.wg_tv_total) == "285.0" })
    }

    /** J54: 资产分析 shows a month's income and expense by kind; the month is picked from the title. */
    @Test
    fun assets() {
        val screen = openAssets()
        val (year, month) = monthOf("T20240101000001")
        click(screen, R.id.wg_title)
        pickMonth(screen.dayPopu.menu, year, month)
        assertEquals("${year}年${month}月", text(screen, R.id.wg_title))

        val income = incomeTab(screen)
        assertTrue(waitFor { text(income, R.id.wg_totle_price) == "10300.0" })
        assertEquals("充值:\u00A510300.0", text(income, R.id.wg_rechar_price))
    }

    /** A month without records shows no amounts, not those of the month picked before. */
    @Test
    fun emptyMonthShowsNoAmounts() {
        val screen = openAssets()
        val income = incomeTab(screen)
        val (year, month) = monthOf("T20240101000001")
        click(screen, R.id.wg_title)
        pickMonth(screen.dayPopu.menu, year, month)
        assertTrue(waitFor { text(income, R.id.wg_rechar_price) == "充值:\u00A510300.0" })

        click(screen, R.id.wg_title)
        pickMonth(screen.dayPopu.menu, Calendar.getInstance().get(Calendar.YEAR) - 1, 1)
        assertTrue(waitFor { text(income, R.id.wg_totle_price) == "0.0" })
        assertEquals("", text(income, R.id.wg_rechar_price))
    }
}
