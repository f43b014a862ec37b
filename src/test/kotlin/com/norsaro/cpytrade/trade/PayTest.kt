/*
 * Checks the payment screen that orderIp reaches after ordering IP 1 as member 1, whose balance
 * starts at 10000. Each test ends on the toast, the finishing state, the started screen, or the
 * newest order's status and member 1's balance on the server. setMember changes the seed before
 * login, so balance and password cases start from there.
 */
package com.norsaro.cpytrade.trade

import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import android.view.View
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.typeTradePassword
import com.norsaro.cpytrade.ui.me.account.SetPayPassActivity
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
class PayTest {

    /**
     * Reads the newest order, which is the one orderIp has just created in the same test.
     */
    private fun orderStatus() = (serverTable("orders").last()["orderStatus"] as Number).toInt()

    /** J28: pay an order from the wallet balance with the trade password. */
    @Test
    fun payFromBalance() {
        login()
        val pay = orderIp(1)
        // With a sufficient balance, the wallet option is already selected when the screen opens.
        assertTrue(pay.findViewById<View>(R.id.wg_iv_amount).isSelected)
        payFromBalance(pay)
        assertToast("支付成功")
        assertEquals(2, orderStatus())
        // IP 1 costs 1250: 10000 − 1250 = 8750, and the order goes from status 1 to 2.
        assertEquals(8750.0, num(member(1)["accountMoney"]), 0.0)
    }

    @Test
    fun wrongTradePasswordIsRefused() {
        login()
        val pay = orderIp(1)
        tap(pay, R.id.wg_btn_pay)
        // payFromBalance pays with "666666"; any other password is refused, leaving the screen
        // open, the status at 1 and the balance untouched.
        typeTradePassword("123123")
        assertToast("支付密码错误")
        assertFalse(pay.isFinishing)
        assertEquals(1, orderStatus())
        assertEquals(10000.0, num(member(1)["accountMoney"]), 0.0)
    }

    @Test
    fun wechatPayLeavesTheOrderUnpaid() {
        login()
        val pay = orderIp(1)
        tap(pay, R.id.wg_item_wehcat)
        tap(pay, R.id.wg_btn_pay)
        // Choosing WeChat ends on this toast and does not pay or close the screen.
        assertToast("未安装微信")
        assertFalse(pay.isFinishing)
        assertEquals(1, orderStatus())
    }

    @Test
    fun theOrderMustBePaidWithin30Minutes() {
        login()
        val pay = orderIp(1)
        // Moving the clock forward by exactly 30 minutes is enough for the timeout to fire and
        // close the payment screen.
        advance(30 * 60_000L)
        assertToast("订单支付超时")
        assertTrue(pay.isFinishing)
    }

    @Test
    fun balanceCannotBePickedWhenItIsTooLow() {
        // 100 is below the 1250 price, so WeChat is preselected and a tap on balance is refused.
        setMember(1, "accountMoney" to 100)
        login()
        val pay = orderIp(1)
        assertTrue(pay.findViewById<View>(R.id.wg_iv_wechat).isSelected)
        tap(pay, R.id.wg_item_amount)
        assertToast("余额不足")
        assertFalse(pay.findViewById<View>(R.id.wg_iv_amount).isSelected)
    }

    @Test
    fun balancePayNeedsATradePassword() {
        // With no trade password set, tapping pay starts SetPayPassActivity instead of asking for
        // one.
        setMember(1, "tradePassword" to "")
        login()
        val pay = orderIp(1)
        tap(pay, R.id.wg_btn_pay)
        assertToast("请设置支付密码")
        assertEquals(SetPayPassActivity::class.java.name, started().component!!.className)
    }
}
