/*
 * Checks the seller's side of a paid order. The buyer (default login) pays or applies for a refund
 * through paidOrder and refunding, then the test logs in as the seller and works from the list or
 * order detail. Results are read from server tables: order status, refund explanations, notices
 * and member 1's balance. agreeToARefund ends by logging back in as the buyer to see the refunded
 * order.
 */
package com.norsaro.cpytrade.trade

import android.support.v7.widget.RecyclerView
import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.order.sell.MySellOrderListActivity
import com.norsaro.cpytrade.ui.order.sell.SellOrderDescActivity
import com.norsaro.cpytrade.ui.order.sell.SellRefundDescActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class SellOrderTest {

    /** J31: my sales list a paid order; its detail confirms the transfer and reminds the buyer. */
    @Test
    fun manageMySales() {
        login()
        val id = paidOrder()
        // Logs in as the seller of IP 1 to see the order from the other side.
        login("13800000002")
        fromMeTab(R.id.wg_my_sell_order)
        val list = orderList(next<MySellOrderListActivity>())
        // The newest sale is row 0, not yet transferred.
        assertEquals("待转让", text(row(list, 0), R.id.wg_order_status))
        tapRow(list, 0)
        val desc = next<SellOrderDescActivity>()
        waitFor { text(desc, R.id.wg_order_stutas_info) == "买家已付款，待产权转让" }
        // The seller's income for this 1250 order shows as ¥1140.0.
        assertEquals("¥1140.0", text(desc, R.id.wg_income_price))
        // The same right button first confirms the transfer, moving the status to 3, and is then
        // tapped again to remind the buyer.
        tap(desc, R.id.wg_deal_rigth_btn)
        confirm()
        waitFor { text(desc, R.id.wg_order_stutas_info) == "您已转让产权，待买家确认交易" }
        assertEquals(3, status(id))
        tap(desc, R.id.wg_deal_rigth_btn)
        assertToast("已提醒买家")
        // The reminder is stored as a notice for member 1, the buyer.
        assertTrue(serverTable("notices").any { (it["memberId"] as Number).toInt() == 1 && "确认提醒" == it["showContent"] })
    }

    /** J32: the seller refuses a refund request with a reason, from the order's refund detail. */
    @Test
    fun refuseARefund() {
        login()
        val id = refunding()
        login("13800000002")
        tap(openSellOrder(id), R.id.wg_cancel_quite)
        val refund = next<SellRefundDescActivity>()
        // Waits for the refund detail list to load before tapping a button.
        waitFor { (refund.findViewById<RecyclerView>(R.id.wg_recycleview).adapter?.itemCount ?: 0) > 0 }
        tap(refund, R.id.wg_left_btn)
        writeBack(refund, "作品已交付")
        // The refuse button hides once the refusal is accepted; the order returns to status 2 and
        // keeps the reason.
        waitFor { refund.findViewById<View>(R.id.wg_left_btn).visibility == View.GONE }
        assertEquals(2, status(id))
        assertEquals("作品已交付", refunds(id).last()["refuseExplain"])
    }

    @Test
    fun emptyRefusalSendsNothing() {
        login()
        val id = refunding()
        login("13800000002")
        tap(openSellOrder(id), R.id.wg_cancel_quite)
        val refund = next<SellRefundDescActivity>()
        tap(refund, R.id.wg_left_btn)
        // With empty text, writeBack asserts that submit stays disabled, so nothing is sent: the
        // button stays visible and the status stays 6.
        writeBack(refund, "")
        assertEquals(View.VISIBLE, refund.findViewById<View>(R.id.wg_left_btn).visibility)
        assertEquals(6, status(id))
    }

    /** The seller agrees to a refund: the buyer's money goes back. */
    @Test
    fun agreeToARefund() {
        login()
        val id = refunding()
        login("13800000002")
        tap(openSellOrder(id), R.id.wg_cancel_quite)
        val refund = next<SellRefundDescActivity>()
        tap(refund, R.id.wg_rigth_btn)
        confirm()
        assertToast("已同意退款")
        // Agreeing gives status 7 and returns the 1250 to the buyer: 8750 + 1250 = 10000.
        assertEquals(7, status(id))
        assertEquals(10000.0, num(member(1)["accountMoney"]), 0.0)

        // Back as the buyer to see the refunded order's detail.
        login()
        val desc = openBuyOrder(id)
        assertEquals("退款成功", text(desc, R.id.wg_order_action_info))
        tap(desc, R.id.wg_rigth_btn)
        // The right button starts a screen with the order number as the "no" extra.
        assertEquals(order(id)["orderNo"], started().getStringExtra("no"))
    }
}
