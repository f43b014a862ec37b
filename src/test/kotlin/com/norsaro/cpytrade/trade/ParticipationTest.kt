/*
 * Drives the participation screens under Robolectric against LocalServerApp's local server, and
 * checks both the shown text and the server tables afterwards. Each test logs in and bids from an
 * IP detail through tapBuy. It then reaches MyJoinIPActivity through openParticipations and
 * joinList, and acts on a list row. chooseABuyer changes accounts halfway, so the order of the
 * login calls decides who bids and who sells.
 */
package com.norsaro.cpytrade.trade

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.dialog
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.ip.SelectBuyIPActivity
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
class ParticipationTest {

    /** J34: an auction I bid in shows under my participations; its deposit is paid from there. */
    @Test
    fun payTheAuctionDeposit() {
        login()
        tapBuy(openIp(2))
        // Raises the bid with the dialog's increment button before confirming it.
        tapIn(dialog(), R.id.wg_incre)
        tapIn(dialog(), R.id.wg_btn_sure)
        assertToast("出价成功")

        // Type 1 with outer page 0 lists the auctions this account took part in.
        val list = joinList(openParticipations(1), 0)
        assertEquals("保证金: ¥100.0", text(row(list, 0), R.id.wg_jion_price))
        tapRow(list, 0, R.id.wg_pay_deposit)
        val pay = next<PayActivity>()
        assertEquals("100.0", text(pay, R.id.wg_income_price))
        payFromBalance(pay)
        assertToast("支付成功")
        assertTrue(serverTable("deposits").any { (it["landmarkId"] as Number).toInt() == 2 && (it["memberId"] as Number).toInt() == 1 })
        // The balance starts at 10000, so paying the 100 deposit leaves 9900.
        assertEquals(9900.0, num(member(1)["accountMoney"]), 0.0)
    }

    /** The seller of a free-price IP chooses a buyer among the offers; an order is made for that buyer. */
    @Test
    fun chooseABuyer() {
        login()
        tapBuy(openIp(4))
        // The free-price dialog has no button to submit: the price is typed and sent by the
        // keyboard's next action.
        dialog().findViewById<EditText>(R.id.wg_ed_price).apply { setText("888") }.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertToast("出价成功")

        // Switches to the seller, whose published free-price IPs are type 3, outer page 1.
        login("13800000002")
        val list = joinList(openParticipations(3), 1)
        tapRow(list, 0, R.id.wg_select_buy)
        val choose = next<SelectBuyIPActivity>()
        val buyers = choose.findViewById<android.support.v7.widget.RecyclerView>(R.id.wg_recycle)
        assertFalse(choose.findViewById<View>(R.id.wg_btn_sure).isEnabled)     // no buyer chosen yet
        // Selecting a buyer row is what enables the sure button.
        tapRow(buyers, 0)
        assertTrue(choose.findViewById<View>(R.id.wg_btn_sure).isEnabled)
        tap(choose, R.id.wg_btn_sure)
        confirm()
        assertToast("已为买家生成订单")
        val order = serverTable("orders").last()
        // Buyer 1 is the account that offered 888 at the start of the test.
        assertEquals(1, (order["buyerId"] as Number).toInt())
        assertEquals(888.0, num(order["productUnitPrice"]), 0.0)
    }
}
