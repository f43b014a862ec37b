/*
 * Tests buying a combo (a package of pieces) from the 我的 tab with Robolectric. buyScreen logs in,
 * opens the combo info screen and moves on to the buy screen once its time options have loaded.
 * The first test picks the first time and the first combo and pays from the balance through
 * PayActivity. It then checks the new count on the server, on a reopened info screen and in the
 * purchase record list. The second test taps buy with nothing chosen and expects a refusal.
 */
package com.norsaro.cpytrade.copyright

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.typeTradePassword
import com.norsaro.cpytrade.ui.copyright.BuyComboActivity
import com.norsaro.cpytrade.ui.copyright.ComboBuyRecordActivity
import com.norsaro.cpytrade.ui.copyright.UserComboInfoActivity
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class ComboTest {

    /** 我的 → 套餐 as the VIP company, then 购买套餐. */
    private fun buyScreen(): Pair<UserComboInfoActivity, BuyComboActivity> {
        login("13800000002")
        val info = next<UserComboInfoActivity>(meTab().also { tap(it, R.id.wg_elec_combo) })
        // The info screen loads its counts asynchronously, so the remaining count is polled. The
        // purchased count has to start at 0 so that the later 5 shows exactly what this purchase
        // added.
        assertTrue(waitFor { text(info, R.id.auci_vip_num) == "剩余 3 件" })
        assertEquals("当前剩余件数 0 件", text(info, R.id.auci_tv_num))
        tap(info, R.id.auci_buy_combo)
        val buy = next<BuyComboActivity>(info)
        // The wait is not asserted, but both tests later depend on the list: the first test taps
        // its child 0, which fails if the list is still empty.
        waitFor { buy.findViewById<ViewGroup>(R.id.abc_time_list).childCount > 0 }
        return info to buy
    }

    /** J45: buy a combo (paid from the balance), then see the combo count and the purchase record. */
    @Test
    fun buyAComboAndSeeIt() {
        val (info, buy) = buyScreen()
        buy.findViewById<ViewGroup>(R.id.abc_time_list).getChildAt(0).performClick()
        buy.findViewById<ViewGroup>(R.id.abc_combo_list).getChildAt(0).performClick()
        // ¥800.0 is shown only after a time option and a combo are both selected; here they are
        // the first of each.
        assertEquals("¥800.0", text(buy, R.id.abc_tv_price))
        tap(buy, R.id.abc_btn_buy)
        // The buy screen finishes as it hands over to payment, so finishing is the sign that the
        // order was accepted.
        assertTrue(waitFor { buy.isFinishing })

        val pay = next<PayActivity>(buy)
        tap(pay, R.id.wg_btn_pay)
        typeTradePassword("666666")
        assertTrue(waitFor { pay.isFinishing })
        // Read straight from the server, the count after payment is 5. The reopened screen and the
        // record row (+5件) must show the same figure.
        assertEquals(5, server("electronicCopyright/queryEcCombosByMemberId").asJsonObject["comboNumberCount"].asInt)

        // A new instance is built from the first info screen's intent rather than reusing info, so
        // it loads the count again after the purchase.
        val again = open(UserComboInfoActivity::class.java, info.intent)
        assertTrue(waitFor { text(again, R.id.auci_tv_num) == "当前剩余件数 5 件" })
        tap(again, R.id.wg_top_right)
        val records = next<ComboBuyRecordActivity>(again)
        val list = records.findViewById<RecyclerView>(R.id.wg_recycle)
        assertTrue(waitFor { rows(list).size == 1 })
        assertEquals("+5件", text(rowView(list, 0), R.id.ibch_num))
    }

    @Test
    fun buyingWithoutAComboChosenIsRefused() {
        val (_, buy) = buyScreen()
        tap(buy, R.id.abc_btn_buy)
        // The refusal appears only as a toast, and the buy screen stays open, unlike the paid case
        // where it finishes.
        assertEquals("请选择套餐!!!", toast())
        assertFalse(buy.isFinishing)
    }
}
