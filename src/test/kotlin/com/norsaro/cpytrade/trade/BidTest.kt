package com.norsaro.cpytrade.trade

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.dialog
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.press
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class BidTest {

    private fun offers(ip: Int) = serverTable("offers").filter { (it["landmarkId"] as Number).toInt() == ip }

    /** J27: bid in an auction with a deposit: the bid bar starts at the current price and steps up by the increment. */
    @Test
    fun auctionBid() {
        login()
        val ip = openIp(2)
        tapBuy(ip)
        val bar = dialog()
        press(bar.findViewById(R.id.wg_tv_count), "x")              // the price takes numbers only
        assertEquals("500.0", bar.findViewById<EditText>(R.id.wg_tv_count).text.toString())
        tapIn(bar, R.id.wg_incre)
        tapIn(bar, R.id.wg_btn_sure)
        assertToast("出价成功")
        assertEquals("¥550", text(ip.get(), R.id.wg_new_price))
        assertEquals(550.0, num(offers(2).single()["offerPrice"]), 0.0)
        // the deposit is owed from now on (paid from my participations)
        assertTrue(serverTable("payables").any { it["kind"] == "deposit" && (it["refId"] as Number).toInt() == 2 })
    }

    @Test
    fun auctionBidAtTheCurrentPriceIsRefused() {
        login()
        tapBuy(openIp(2))
        tapIn(dialog(), R.id.wg_btn_sure)
        assertToast("出价不能低于当前价")
        assertTrue(dialog().isShowing)
        assertTrue(offers(2).isEmpty())
    }

    @Test
    fun auctionBidWithAnEmptiedPriceIsRefused() {
        login()
        tapBuy(openIp(2))
        val bar = dialog()
        bar.findViewById<EditText>(R.id.wg_tv_count).setText("")
        tapIn(bar, R.id.wg_incre)
        tapIn(bar, R.id.wg_btn_sure)
        assertToast("出价不能低于当前价")
        assertTrue(offers(2).isEmpty())
    }

    /** Free price: the offer is typed (numbers only) and sent with the keyboard's action, "next". */
    @Test
    fun freePriceOffer() {
        login()
        val ip = openIp(4)
        tapBuy(ip)
        val bar = dialog()
        val price = bar.findViewById<EditText>(R.id.wg_ed_price)
        press(price, "8x88")
        price.onEditorAction(EditorInfo().also { price.onCreateInputConnection(it) }.imeOptions and EditorInfo.IME_MASK_ACTION)
        assertToast("出价成功")
        assertEquals("¥888", text(ip.get(), R.id.wg_new_price))
        assertEquals(888.0, num(offers(4).single()["offerPrice"]), 0.0)
    }
}
