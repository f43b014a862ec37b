package com.norsaro.cpytrade.wallet

import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.dialog
import com.norsaro.cpytrade.press
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.typeTradePassword
import com.norsaro.cpytrade.ui.me.wallet.MyWalletActivity
import com.norsaro.cpytrade.ui.me.wallet.WithDrawActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.dialog.InputDealPassBar
import com.norsaro.cpytrade.widget.dialog.SelectBankCardBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class WithDrawTest {

    /** 提现 from the wallet, with the limits loaded and the bound card picked. */
    private fun openWithDraw(wallet: MyWalletActivity = openWallet().get()): WithDrawActivity {
        click(wallet, R.id.wg_withdraw)
        val screen = next(wallet, WithDrawActivity::class.java)
        assertTrue(waitFor { text(screen, R.id.wg_tv_canmoney) == "可用余额¥10000.0" })
        click(screen, R.id.wg_wdraw_bank)
        assertTrue(waitFor { dialog() is SelectBankCardBar })
        row(dialog().findViewById(R.id.wg_bank_recycle), 0).performClick()
        assertEquals("中国工商银行(4567)", text(screen, R.id.wg_wdraw_bank))
        return screen
    }

    /**
     * J51: 提现 to the bound card: an amount over the balance is refused on the screen; a valid
     * one, after the trade password, is taken from the balance on the server.
     */
    @Test
    fun withdrawToCard() {
        val wallet = openWallet().get()
        val screen = openWithDraw(wallet)
        press(screen.findViewById(R.id.wg_et_money), "2x0000")      // the amount takes numbers only
        click(screen, R.id.wg_btn_with)
        assertTrue(toasted("超出余额10000.0"))
        assertFalse(dialog() is InputDealPassBar)

        type(screen, R.id.wg_et_money, "100")
        click(screen, R.id.wg_btn_with)
        typeTradePassword("666666")
        assertTrue(toasted("提现申请成功"))
        assertEquals(9900.0, num(member(1)["accountMoney"]), 0.001)
        val record = serverTable("trades").last()
        assertEquals(listOf(1, "中国工商银行"), listOf(record["tradeType"], record["bankName"]))
        advance(1300)
        assertTrue(screen.isFinishing)

        val his = openHistory(wallet, 3)                                 // its record shows the withdrawal's own rows
        assertEquals(record["tradeNo"], his.mAdapter.data[0].tradeNo)
        val desc = openRecord(his, record["tradeNo"] as String)
        assertEquals("中国工商银行", text(desc, R.id.wg_tv_bank))
        assertEquals(listOf(R.id.wg_tv_sermoney, R.id.wg_tv_withdraw, R.id.wg_tv_bank), shownValues(desc))
    }

    /** The amount sent is the one on screen when the password is typed, also after the password sheet was closed once. */
    @Test
    fun changedAmountIsTheOneWithdrawn() {
        val screen = openWithDraw()
        type(screen, R.id.wg_et_money, "100")
        click(screen, R.id.wg_btn_with)
        dialog().findViewById<android.view.View>(R.id.wg_close).performClick()
        type(screen, R.id.wg_et_money, "200")
        click(screen, R.id.wg_btn_with)
        typeTradePassword("666666")
        assertTrue(toasted("提现申请成功"))
        assertEquals(9800.0, num(member(1)["accountMoney"]), 0.001)
    }

    /** A lone decimal point is no amount: the screen asks for one instead of failing. */
    @Test
    fun lonePointIsAskedAgain() {
        val screen = openWithDraw()
        press(screen.findViewById(R.id.wg_et_money), ".")
        click(screen, R.id.wg_btn_with)
        assertTrue(toasted("请输入提现金额"))
        assertFalse(dialog() is InputDealPassBar)
    }
}
