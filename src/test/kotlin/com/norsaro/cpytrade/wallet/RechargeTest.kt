package com.norsaro.cpytrade.wallet

import android.view.View
import android.widget.EditText
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.press
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.me.wallet.RechargeActivity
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
class RechargeTest {

    /**
     * J50: 充值 needs an amount (numbers only), then creates the recharge order on the server; WeChat is not
     * installed here, so the order stays unpaid and the balance stays.
     */
    @Test
    fun rechargeStaysUnpaid() {
        val wallet = openWallet()
        click(wallet.get(), R.id.wg_recharge)
        val screen = next(wallet.get(), RechargeActivity::class.java)
        val button = screen.findViewById<View>(R.id.wg_btn_recharge)
        assertFalse(button.isEnabled)

        val amount = screen.findViewById<EditText>(R.id.wg_ed_recharge)
        press(amount, "1o00")                                       // the letter is not taken
        assertEquals("100", amount.text.toString())
        assertTrue(button.isEnabled)
        button.performClick()
        assertTrue(toasted("未安装微信"))
        val order = serverTable("trades").last()
        assertEquals(listOf(2, 1, 100.0), listOf(order["tradeType"], order["tradeStatus"], num(order["tradeMoney"])))
        assertEquals("微信", order["payMethod"])

        screen.finish()
        val back = back(wallet)
        assertTrue(waitFor { text(back, R.id.wg_remain_money) == "10000.0" })
    }
}
