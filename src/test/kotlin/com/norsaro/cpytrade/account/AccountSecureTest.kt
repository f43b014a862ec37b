/*
 * Drives the account management screen and the screens it opens against the local server started
 * by LocalServerApp. It checks both what the screens show and what the server holds afterwards.
 * Each test logs in, builds AccountSecureActivity and waits until its labels show the loaded
 * account. After a button click, openNext takes the Intent the screen started and builds the next
 * activity from it. Verification codes are read from the server with code(), and member rows with
 * serverMember, so each step can be checked on both sides.
 */
package com.norsaro.cpytrade.account

import android.content.Intent
import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.account.AccountSecureActivity
import com.norsaro.cpytrade.ui.me.account.BindMailActivity
import com.norsaro.cpytrade.ui.me.account.BindNewPhoneActivity
import com.norsaro.cpytrade.ui.me.account.ChangeLoginPassActivity
import com.norsaro.cpytrade.ui.me.account.SetPayPassActivity
import com.norsaro.cpytrade.ui.me.account.VerifyOldPhoneActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The account management screen (Settings → 账户管理) and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class AccountSecureTest {

    /** Logs in and opens 账户管理 as Settings does, once it shows the account's state. */
    private fun accountScreen(phone: String = "13800000001"): AccountSecureActivity {
        // login stores the session that AccountSecureActivity reads. The screen is then started
        // with an explicit Intent, as Settings does.
        login(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountSecureActivity::class.java)
        val screen = Robolectric.buildActivity(AccountSecureActivity::class.java, intent).setup().get()
        // The account state loads asynchronously. Waiting for the password button and the phone
        // line to show the loaded labels makes sure later clicks act on that data.
        assertTrue(waitFor { screen.text(R.id.wg_btn_pass) == "修改" && screen.text(R.id.wg_bing_phone).startsWith("已绑定") })
        return screen
    }

    /** J06: the login password is changed with the old one. */
    @Test
    fun loginPasswordIsChanged() {
        val account = accountScreen()
        account.click(R.id.wg_btn_pass)
        val screen = openNext(account, ChangeLoginPassActivity::class.java)
        // A wrong old password comes first: the screen must stay open and show an error toast.
        screen.type(R.id.wg_ed_old_pass, "111111")
        screen.type(R.id.wg_ed_pass, "abc123")
        screen.type(R.id.wg_ed_sure_pass, "abc123")
        screen.click(R.id.wg_btn_sure)
        assertTrue(waitFor { lastToast() == "原密码错误" })
        assertFalse(screen.isFinishing)

        // Only the old password is typed again; the new password fields keep their values from the
        // first try.
        screen.type(R.id.wg_ed_old_pass, "123456")
        screen.click(R.id.wg_btn_sure)
        assertTrue(waitFor { screen.isFinishing })
        // The member row is read back from the server to confirm the change reached it.
        assertEquals("abc123", serverMember("13800000001")!!["password"])
    }

    /** J07: a member without a trade password sets one with the code sent to the phone. */
    @Test
    fun tradePasswordIsSet() {
        // A different seeded member is used, one whose account shows the set label because it has
        // no trade password yet.
        val account = accountScreen("13800000003")
        assertEquals("设置", account.text(R.id.wg_btn_pay_pass))
        account.click(R.id.wg_btn_pay_pass)
        val screen = openNext(account, SetPayPassActivity::class.java)
        // The phone number is shown masked in the middle. The countdown starts without a tap, so
        // the code is requested as soon as the screen opens.
        assertEquals("已经向您的手机号：138****003发送验证码", screen.text(R.id.wg_info))
        assertTrue(waitFor { screen.text(R.id.wg_get_ma).startsWith("重新获取(") })
        screen.type(R.id.wg_ed_pass, "123321")
        assertFalse(screen.findViewById<View>(R.id.wg_btn_sure).isEnabled)      // no code yet
        screen.type(R.id.wg_ed_yan, code("13800000003"))
        screen.click(R.id.wg_btn_sure)

        assertTrue(waitFor { lastToast() == "设置成功" })
        // The screen closes on a timer after the success toast; 1300 ms of looper time lets that
        // timer run.
        advance(1300)
        assertTrue(screen.isFinishing)
        // The locally stored user info must also have been updated, not just the server's copy.
        assertEquals(1, UserModel.getInstance().getUserInfoByLocal()!!.traderPasswordStatus)
        assertEquals("123321", serverMember("13800000003")!!["tradePassword"])
    }

    /** J08: the phone is changed: the old phone is verified, then the new one is bound. */
    @Test
    fun phoneIsChanged() {
        val account = accountScreen()
        assertEquals("已绑定138****001", account.text(R.id.wg_bing_phone))
        account.click(R.id.wg_btn_phone)
        val verify = openNext(account, VerifyOldPhoneActivity::class.java)
        assertTrue(waitFor { verify.text(R.id.wg_get_ma).startsWith("重新获取(") })
        // A wrong code first: the error toast shows and the screen stays open.
        verify.type(R.id.wg_ed_yan, "000000")
        verify.click(R.id.wg_btn_sure)
        assertTrue(waitFor { lastToast() == "验证码错误或已过期" })
        assertFalse(verify.isFinishing)
        verify.type(R.id.wg_ed_yan, code("13800000001"))
        verify.click(R.id.wg_btn_sure)

        val bind = openNext(verify, BindNewPhoneActivity::class.java)
        assertEquals("修改手机号", bind.text(R.id.wg_title))
        // The token is saved before binding so the end of the test can check that a new one was
        // issued.
        val oldToken = AccountModel.getInstance().getLoginData()!!.access_token
        bind.type(R.id.wg_ed_phone, "13900000022")
        bind.click(R.id.wg_get_ma)
        assertTrue(waitFor { bind.text(R.id.wg_get_ma).startsWith("重新获取(") })
        bind.type(R.id.wg_ed_code, code("13900000022"))
        bind.click(R.id.wg_btn_sure)

        assertTrue(waitFor { bind.isFinishing })
        assertEquals("绑定成功", lastToast())
        // The new phone finds memberId 1, the same member, so the number moved to the existing
        // account.
        assertEquals(1, serverMember("13900000022")!!["memberId"])
        assertNotEquals(oldToken, AccountModel.getInstance().getLoginData()!!.access_token)
    }

    /** J09: an e-mail address is bound with the code sent to it. */
    @Test
    fun emailIsBound() {
        val account = accountScreen()
        assertEquals("设置", account.text(R.id.wg_btn_mail))
        account.click(R.id.wg_btn_mail)
        val screen = openNext(account, BindMailActivity::class.java)
        assertEquals("绑定邮箱", screen.text(R.id.wg_title))
        screen.type(R.id.wg_ed_email, "me@example.com")
        screen.click(R.id.wg_get_ma)
        assertTrue(waitFor { screen.text(R.id.wg_get_ma).startsWith("重新获取(") })
        // The confirm button stays disabled until a code has been typed.
        assertFalse(screen.findViewById<View>(R.id.wg_btn_sure).isEnabled)      // no code yet
        screen.type(R.id.wg_ed_yan, code("me@example.com"))
        screen.click(R.id.wg_btn_sure)

        assertTrue(waitFor { lastToast() == "设置成功" })
        advance(1300)
        assertTrue(screen.isFinishing)
        // Looking up the e-mail address now finds member 1.
        assertEquals(1, serverMember("me@example.com")!!["memberId"])
    }

    /**
     * J10: binding WeChat stops at the sign-in stand-in; a platform code the server accepts binds
     * it, and the button then unbinds it.
     */
    @Test
    fun weChatIsBoundAndUnbound() {
        val screen = accountScreen()
        assertEquals("未绑定", screen.text(R.id.wg_btn_wechat))
        screen.click(R.id.wg_btn_wechat)
        // Without a reply from the WeChat SDK, a click changes nothing: the label stays the same
        // and no screen is started.
        advance(100)
        assertEquals("未绑定", screen.text(R.id.wg_btn_wechat))
        assertNull(started(screen))

        // The presenter gets a code directly, and the server stores an open id built from it, as
        // the next assertion shows.
        screen.mPresenter!!.wechatLogin("c9")       // what the SDK's completion hands on
        assertTrue(waitFor { screen.text(R.id.wg_btn_wechat) == "已绑定" })
        assertEquals("wx-c9", serverMember("13800000001")!!["wxOpenid"])

        // Clicking while bound unbinds, and the server's open id becomes null.
        screen.click(R.id.wg_btn_wechat)
        assertTrue(waitFor { screen.text(R.id.wg_btn_wechat) == "未绑定" })
        assertNull(serverMember("13800000001")!!["wxOpenid"])
    }
}
