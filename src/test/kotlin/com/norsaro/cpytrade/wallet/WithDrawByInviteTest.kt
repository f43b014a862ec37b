/*
 * Runs the withdrawal of invitation earnings against the local server app. The test goes from the
 * 我的 tab's invitation page to WithDrawByInviteActivity by passing a link to the page's WebView
 * client. It binds an Alipay account in the dialog the confirm button opens, then confirms with
 * the trade password. Each step uses the wallet helpers of this package, and the test checks both
 * the screen and the server's member and withdrawal tables.
 */
package com.norsaro.cpytrade.wallet

import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.dialog
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.typeTradePassword
import com.norsaro.cpytrade.ui.me.wallet.WithDrawByInviteActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.ItemInputView
import com.norsaro.cpytrade.widget.dialog.InputAlipayBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class WithDrawByInviteTest {

    /**
     * J55: the invitation page's withdrawal link opens 提现; an Alipay account is bound there and
     * the amount typed, erased and typed again is withdrawn to it after the trade password.
     */
    @Test
    fun withdrawInviteEarnings() {
        val main = meTab(startLoggedIn())
        click(main, R.id.wg_yaoqing)
        val page = next(main, H5WebViewActivity::class.java)
        val web = page.findViewById<WebView>(R.id.wg_webview)
        // Keeps the scheme and host of the page the WebView loaded and replaces only its path,
        // dropping any query, so the link differs from that page in its path alone.
        val link = Uri.parse(web.url).buildUpon().path("/apply-for-withdrawal.html").clearQuery().build().toString()
        // A true result means the client handled the link itself by starting the withdrawal
        // screen, which next() then opens.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val screen = next(page, WithDrawByInviteActivity::class.java)
        // The 200.0 shown here is the starting invite money; withdrawing 50 leaves the 150.0
        // checked at the end.
        assertTrue(waitFor { text(screen, R.id.wg_wdbi_money_info).startsWith("可提现金额200.0") })

        type(screen, R.id.wg_wdbi_money, "5")                        // a typo, erased
        type(screen, R.id.wg_wdbi_money, "")
        // Once the amount is emptied, the field stays editable but the confirm button turns off.
        assertEquals(listOf(true, false), listOf(screen.findViewById<EditText>(R.id.wg_wdbi_money).isEnabled, screen.findViewById<Button>(R.id.wg_wdbi_sure).isEnabled))
        type(screen, R.id.wg_wdbi_money, "50")
        assertTrue(screen.findViewById<Button>(R.id.wg_wdbi_sure).isEnabled)
        click(screen, R.id.wg_rb_alipay)
        // With Alipay chosen and no account bound, the confirm button is relabelled and opens the
        // InputAlipayBar dialog instead of withdrawing.
        assertEquals("添加支付宝账号提现", text(screen, R.id.wg_wdbi_sure))
        click(screen, R.id.wg_wdbi_sure)
        val bind = dialog() as InputAlipayBar
        bind.findViewById<EditText>(R.id.wg_ia_account).setText("zfb@example.com")
        // The IME done action on the name field submits the dialog; the button label turning back
        // to 提现 shows the binding came back.
        bind.findViewById<ItemInputView>(R.id.wg_ia_account_name).apply { text = "张小明" }.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(waitFor { text(screen, R.id.wg_wdbi_sure) == "提现" })
        assertEquals("zfb@example.com", text(screen, R.id.wg_wdbi_alipay_info))

        click(screen, R.id.wg_wdbi_sure)
        typeTradePassword("666666")
        assertTrue(toasted("提现申请成功"))
        assertTrue(screen.isFinishing)
        // 200.0 less the 50 withdrawn gives 150.0, and the member row now carries the bound
        // account and name.
        assertEquals(listOf(150.0, "zfb@example.com", "张小明"), member(1).let { listOf(num(it["inviteMoney"]), it["zfbAccount"], it["zfbRealName"]) })
        assertEquals("支付宝 zfb@example.com", serverTable("inviteWithdraws").last()["to"])
    }
}
