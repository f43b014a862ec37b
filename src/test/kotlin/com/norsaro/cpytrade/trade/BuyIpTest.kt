/*
 * Walks buying an IP from its detail screen through the order confirmation to payment, one IP per
 * case: 1 fixed price, 3 licence with a quantity, 2 auction, 5 promotion and VIP-only. Each test
 * logs in, opens the IP, taps buy and checks both the confirmation screen's text and the rows the
 * server then holds in its orders table. Some tests change server rows or VIP state before tapping
 * buy, so the app meets that state when it asks the server.
 */
package com.norsaro.cpytrade.trade

import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.dialog
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.market.SumbitOrderActivity
import android.view.View
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.dialog.OpenVipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class BuyIpTest {

    /** J26: buy a fixed-price IP from its detail: the order screen shows it, submitting makes an unpaid order. */
    @Test
    fun buyFixedPriceIp() {
        login()
        tapBuy(openIp(1))
        // The buy tap starts the confirmation screen directly for a fixed-price IP; waitNext waits
        // for it.
        val submit = waitNext<SumbitOrderActivity>()
        assertEquals("山海经插画集", text(submit, R.id.wg_ip_name))
        assertEquals("¥50.0", text(submit, R.id.wg_singer_tran_price))
        // isShown is false for the agreement when the view or any parent is hidden.
        assertFalse(submit.findViewById<View>(R.id.wg_xieyi_info).isShown)     // no auction agreement
        assertEquals("¥1250.0", text(submit, R.id.wg_pay_money))
        // For a fixed-price IP the title beside the total reads 实付款:.
        assertPaidBeside(submit, "实付款:")
        tap(submit, R.id.wg_btn_sumbit)
        val pay = waitNext<PayActivity>()
        assertEquals("1250.0", text(pay, R.id.wg_income_price))
        val order = serverTable("orders").last()
        // A submitted order starts unpaid, orderStatus 1, for one unit at the 1250.0 the screen
        // showed.
        assertEquals(1, (order["orderStatus"] as Number).toInt())
        assertEquals(1, (order["productNum"] as Number).toInt())
        assertEquals(1250.0, num(order["actualPayMoney"]), 0.0)
    }

    /** Licence: the quantity dialog sets how many licences the order is for. */
    @Test
    fun licenceQuantity() {
        login()
        tapBuy(openIp(3))
        val bar = dialog()
        // One step up from the dialog's starting quantity gives the x2 checked below, and the
        // ¥600.0 total covers both licences.
        tapIn(bar, R.id.wg_incre)
        tapIn(bar, R.id.wg_btn_sure)
        val submit = waitNext<SumbitOrderActivity>()
        assertEquals("x2", text(submit, R.id.wg_ip_count))
        assertEquals("¥600.0", text(submit, R.id.wg_pay_money))
        tap(submit, R.id.wg_btn_sumbit)
        waitNext<PayActivity>()
        assertEquals(2, (serverTable("orders").last()["productNum"] as Number).toInt())
    }

    /** An auction without a deposit is ordered straight away; its confirmation shows the auction agreement. */
    @Test
    fun auctionOrderShowsTheAgreement() {
        // With its deposit switched off, IP 2 goes straight to confirmation; in BidTest the same
        // IP, with a deposit, opens a bid bar instead.
        serverTable("ips").first { it["landmarkId"] == 2 }["isCashDeposit"] = 0
        login()
        tapBuy(openIp(2))
        val submit = waitNext<SumbitOrderActivity>()
        assertTrue(submit.findViewById<View>(R.id.wg_xieyi_info).isShown)
        assertEquals("竞拍需同意示例商城竞拍协议", text(submit, R.id.wg_xieyi_info))
        // For an auction the title beside the amount reads 保证金: instead of 实付款:.
        assertPaidBeside(submit, "保证金:")
    }

    /** Promotion: the promotion price is charged; unticking the agreement disables submit. */
    @Test
    fun promotionNeedsTheAgreement() {
        makeVip(1)
        login()
        tapBuy(openIp(5))
        val submit = waitNext<SumbitOrderActivity>()
        assertEquals("¥800.0", text(submit, R.id.wg_price))
        // The first tap unticks the agreement and disables submit; the second ticks it again so
        // submission goes through.
        tap(submit, R.id.wg_agree)
        assertFalse(submit.findViewById<View>(R.id.wg_btn_sumbit).isEnabled)
        tap(submit, R.id.wg_agree)
        tap(submit, R.id.wg_btn_sumbit)
        waitNext<PayActivity>()
        // The order charges the promotion price shown on the screen, 800.0.
        assertEquals(800.0, num(serverTable("orders").last()["actualPayMoney"]), 0.0)
    }

    /** The pay title stands in one row with the amount that it names. */
    private fun assertPaidBeside(submit: SumbitOrderActivity, title: String) {
        assertEquals(title, text(submit, R.id.wg_pay_title))
        // getLocationInWindow fills each array with x then y, so index 1 compares rows and index 0
        // shows which view sits further right.
        val (at, amountAt) = listOf(R.id.wg_pay_title, R.id.wg_pay_money).map { IntArray(2).apply(submit.findViewById<View>(it)::getLocationInWindow) }
        assertEquals(at[1], amountAt[1])
        assertTrue(amountAt[0] > at[0])
    }

    @Test
    fun vipOnlyIpAfterTheVipEndedOpensTheVipDialog() {
        makeVip(1)
        login()
        // VIP is granted before login and then set to have ended in 2000, so at the buy tap the
        // server sees it as expired.
        makeVip(1, until = "2000-01-01 00:00:00")
        tapBuy(openIp(5))
        waitFor { dialog() is OpenVipDialog }
        tapIn(dialog(), R.id.wg_open_vip)
        assertEquals(H5WebViewActivity::class.java.name, started().component!!.className)
        // No order is created for IP 5 when the VIP dialog is shown.
        assertTrue(serverTable("orders").none { (it["landmarkId"] as Number).toInt() == 5 })
    }

    @Test
    fun unverifiedBuyerIsSentToRealNameAuthentication() {
        // This phone's member makes the buy tap start real-name authentication instead of an
        // order.
        login("13800000003")
        tapBuy(openIp(1))
        assertEquals(AutonyGuiteActivity::class.java.name, started().component!!.className)
    }
}
