/*
 * Covers the buyer's order list and order detail screens. Each test logs in, gets an order in the
 * state it needs from helpers or uses seeded order 1, opens its detail, taps its buttons and
 * checks the screens started, the toasts, and the orders, notices and members tables. Status
 * numbers seen here: 5 after a cancel, 4 after the deal is confirmed, 2 once a refund is
 * withdrawn.
 */
package com.norsaro.cpytrade.trade

import com.chad.library.adapter.base.BaseQuickAdapter
import android.content.Intent
import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.dialog
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.order.AssesssmentDescActivity
import com.norsaro.cpytrade.ui.order.buy.BuyOrderDescActivity
import com.norsaro.cpytrade.ui.order.buy.BuyRefundDescActivity
import com.norsaro.cpytrade.widget.dialog.ShareDialgoBar
import com.norsaro.cpytrade.ui.order.buy.MyBuyOrderListActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class BuyOrderTest {

    /**
     * The newest row of the server's orders table, read afresh on each call.
     */
    private fun order() = serverTable("orders").last()

    /** J29: my purchases list an unpaid order; its detail cancels it and then deletes it. */
    @Test
    fun manageMyPurchases() {
        login()
        orderIp(1).finish()
        fromMeTab(R.id.wg_buy_order)
        val orders = next<MyBuyOrderListActivity>()
        val list = orderList(orders)
        // Two orders are listed, and row 0 is the unpaid one just made.
        assertEquals(2, (list.adapter as BaseQuickAdapter<*, *>).data.size)
        assertEquals("待付款", text(row(list, 0), R.id.wg_order_status))
        tapRow(list, 0, R.id.wg_btn_muli_action)
        // The list's action button opens payment for the same 1250.0 the order was made at.
        assertEquals("1250.0", text(next<PayActivity>(), R.id.wg_income_price))

        tapRow(list, 0)
        val desc = next<BuyOrderDescActivity>()
        waitFor { text(desc, R.id.wg_order_stutas_info) == "IP已拍下，等待买家付款" }
        // An unpaid order shows no contract bar.
        assertEquals(View.GONE, desc.findViewById<View>(R.id.wg_contract_bar).visibility)
        tap(desc, R.id.wg_deal_rigth_btn)
        assertEquals("1250.0", text(next<PayActivity>(), R.id.wg_income_price))
        tap(desc, R.id.wg_deal_left_btn)
        waitFor { text(desc, R.id.wg_order_action_info) == "订单已取消，交易关闭" }
        // After cancelling, the row stays with orderStatus 5; deleting then only sets deleted1 to
        // 1, so order() still finds it.
        assertEquals(5, (order()["orderStatus"] as Number).toInt())
        tap(desc, R.id.wg_cancel_quite)
        assertToast("订单已删除")
        assertEquals(1, (order()["deleted1"] as Number).toInt())
    }

    @Test
    fun paidOrderDetail() {
        login()
        val desc = openBuyOrder(paidOrder())
        assertEquals("您已付款，待卖家产权转让", text(desc, R.id.wg_order_stutas_info))
        tap(desc, R.id.wg_rigth_btn)
        assertToast("已提醒买家")
        // The reminder is stored on the server as a notice for member 2 with the content 转让提醒.
        assertTrue(serverTable("notices").any { (it["memberId"] as Number).toInt() == 2 && "转让提醒" == it["showContent"] })
        tap(desc, R.id.wg_bod_copy)
        assertToast("订单号复制成功")
        tap(desc, R.id.wg_contract_bar)
        // The contract bar starts a screen whose data ends in .pdf.
        assertTrue(started().data.toString().endsWith(".pdf"))
        tap(desc, R.id.wg_order_info)
        assertEquals("转让说明", started().getStringExtra("title"))
        tap(desc, R.id.wg_ip_bar)
        assertEquals(1, started().getIntExtra("id", 0))
        tap(desc, R.id.wg_service_bar)
        // The service bar asks first; only after confirm() is the dial Intent started.
        confirm()
        assertEquals(Intent.ACTION_DIAL, started().action)
    }

    @Test
    fun confirmTheDealAfterTheTransfer() {
        login()
        val id = paidOrder()
        transferred(id)
        login()
        val desc = openBuyOrder(id)
        assertEquals("卖家已转让产权，待确认交易", text(desc, R.id.wg_order_stutas_info))
        tap(desc, R.id.wg_deal_rigth_btn)
        waitFor { text(desc, R.id.wg_order_action_info) == "交易成功" }
        assertEquals(4, status(id))
        // Confirming pays member 2, whose accountMoney becomes 6140.0.
        assertEquals(6140.0, num(member(2)["accountMoney"]), 0.0)
    }

    @Test
    fun refundingOrderDetail() {
        login()
        val id = refunding()
        val desc = openBuyOrder(id)
        tap(desc, R.id.wg_rigth_btn)
        assertEquals(BuyRefundDescActivity::class.java.name, started().component!!.className)
        tap(desc, R.id.wg_cancel_quite)
        confirm()
        // Withdrawing the refund puts the order back to status 2; the wait covers the server round
        // trip.
        waitFor { status(id) == 2 }
        assertEquals(2, status(id))
    }

    @Test
    fun completedOrderDetail() {
        login()
        // Seeded order 1 is already complete, so its buttons lead to reviews and sharing.
        val desc = openBuyOrder(1)
        assertEquals("交易成功", text(desc, R.id.wg_order_action_info))
        tap(desc, R.id.wg_rigth_btn)
        assertEquals(AssesssmentDescActivity::class.java.name, started().component!!.className)
        tap(desc, R.id.wg_cancel_quite)
        assertTrue(dialog() is ShareDialgoBar)
    }
}
