/*
 * Opens the wallet through openWallet, which waits until the balance shows a digit. It then checks
 * the three amounts the local server holds: balance and usable 10000.0, income 0.0. Last, it
 * checks that the eye control masks the balance.
 */
package com.norsaro.cpytrade.wallet

import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.selnora.common.utils.help.PasswordCharSequenceStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyWalletTest {

    /** J49: 我的 → 钱包 shows the balance, the usable amount and the income the server holds; the eye masks them. */
    @Test
    fun viewWallet() {
        val wallet = openWallet().get()
        assertEquals("10000.0", text(wallet, R.id.wg_remain_money))
        assertEquals("10000.0", text(wallet, R.id.wg_user_money))
        assertEquals("0.0", text(wallet, R.id.wg_total_money))
        com.norsaro.cpytrade.screenshot(wallet, "wallet-my-wallet")
        click(wallet, R.id.wg_text_show)
        // The masking is checked through the balance TextView's transformation method, not its
        // text, because the transformation method is what the eye swaps.
        assertTrue(wallet.findViewById<android.widget.TextView>(R.id.wg_remain_money).transformationMethod is PasswordCharSequenceStyle)
    }
}
