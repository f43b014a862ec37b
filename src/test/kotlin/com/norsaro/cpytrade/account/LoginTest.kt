/*
 * Covers the login screen's paths: password, SMS code, and third-party login followed by binding a
 * phone, all against the local server. Each case builds LoginActivity, types into its fields and
 * clicks. It then checks toasts, which screen was started, and the account and user state kept on
 * the device. Third-party logins are fed to the presenter directly. The bind screen then asks for
 * an image code, an SMS code and, for a new number, the account type.
 */
package com.norsaro.cpytrade.account

import android.support.v7.widget.RecyclerView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.account.BindAccountActivity
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.me.account.RegisterActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.dialog.ItemSelectBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class LoginTest {

    /**
     * Builds and sets up a fresh LoginActivity, so every case starts from an empty screen.
     */
    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** J01: account and password log the user in; the token and the user are kept. */
    @Test
    fun passwordLogin() {
        // The default login() leaves 13800000001 as the locally stored user.
        assertTrue(login().isFinishing)
        assertTrue(AccountModel.getInstance().isLogin())
        assertEquals("13800000001", UserModel.getInstance().getUserInfoByLocal()?.mobile)
    }

    private fun tryLogin(phone: String, pass: String) = loginScreen().apply {
        type(R.id.wg_ed_phone, phone)
        type(R.id.wg_ed_pass, pass)
        click(R.id.wg_btn_login)
    }

    @Test
    fun wrongPasswordKeepsTheScreen() {
        val screen = tryLogin("13800000001", "000000")
        // A wrong password leaves the screen open and no login data stored.
        assertTrue(waitFor { lastToast() == "账号或密码错误" })
        assertFalse(screen.isFinishing)
        assertFalse(AccountModel.getInstance().isLogin())
    }

    @Test
    fun unknownAccountIsSentToRegister() {
        val screen = tryLogin("13900000000", "123456")
        // An unknown number is refused with a toast, and the register screen is started from the
        // login screen.
        assertTrue(waitFor { lastToast() == "该账号未注册,请先注册" })
        assertEquals(RegisterActivity::class.java.name, started(screen)?.component?.className)
    }

    /** J02: an SMS code (after the image code) logs the user in. */
    @Test
    fun smsCodeLogin() {
        val screen = loginScreen()
        screen.click(R.id.wg_sms_login)
        // Opening the SMS tab fetches an image code, and the get-code button is disabled before
        // the account and image code are typed.
        assertTrue(waitFor { StubServer.lastCaptcha() != null })
        assertFalse(screen.findViewById<android.view.View>(R.id.wg_get_ma).isEnabled)
        screen.type(R.id.wg_ed_account, "13800000003")
        screen.type(R.id.wg_tu_code, StubServer.lastCaptcha()!!)
        screen.click(R.id.wg_get_ma)
        // Once the server has sent the code, the button text turns into a countdown starting
        // 重新获取(.
        assertTrue(waitFor { screen.text(R.id.wg_get_ma).startsWith("重新获取(") })

        // A wrong SMS code is refused first; the right one, read back for the number, then logs in
        // and closes the screen.
        screen.type(R.id.wg_sms_code, "000000")
        screen.click(R.id.wg_sms_btn_login)
        assertTrue(waitFor { lastToast() == "验证码错误或已过期" })
        assertFalse(screen.isFinishing)

        screen.type(R.id.wg_sms_code, code("13800000003"))
        screen.click(R.id.wg_sms_btn_login)
        assertTrue(waitFor { screen.isFinishing })
        assertEquals("13800000003", UserModel.getInstance().getUserInfoByLocal()?.mobile)
        assertTrue(AccountModel.getInstance().isLogin())
    }

    /**
     * J03: the WeChat button reaches the stand-in, which reports failure; given a platform code,
     * the server's blank-token answer opens binding, which binds the platform to the phone's account.
     */
    @Test
    fun thirdPartyLoginBindsAnAccount() {
        val screen = loginScreen()
        screen.click(R.id.wg_btn_wechat)
        // After 100 ms the WeChat button has started no screen, so the rest drives the presenter
        // by hand.
        advance(100)
        assertNull(started(screen))

        screen.mPresenter!!.wechatLogin("c1")       // what the SDK's completion hands on
        val bind = openNext(screen, BindAccountActivity::class.java)
        assertTrue(waitFor { StubServer.lastCaptcha() != null })
        bind.type(R.id.wg_account, "13800000003")
        bind.type(R.id.wg_tu_code, StubServer.lastCaptcha()!!)
        bind.click(R.id.wg_get_ma)
        assertTrue(waitFor { bind.text(R.id.wg_get_ma).startsWith("重新获取(") })
        bind.type(R.id.wg_code, code("13800000003"))
        bind.click(R.id.wg_register)

        assertTrue(waitFor { bind.isFinishing })
        assertEquals(MainActivity::class.java.name, started(bind)?.component?.className)
        assertTrue(AccountModel.getInstance().getLoginData()!!.access_token.isNotBlank())
        // Platform code c1 becomes open id wx-c1 on the existing member 13800000003, and the app
        // reaches the main screen with a non-blank token.
        assertEquals("wx-c1", serverMember("13800000003")!!["wxOpenid"])
    }

    @Test
    fun thirdPartyLoginRegistersANewAccount() {
        val screen = loginScreen()
        // A QQ token with code q5 leads to the same bind screen, but the number 13900000033 has no
        // member yet.
        screen.mPresenter!!.qqLogin("qq-token", "q5")
        val bind = openNext(screen, BindAccountActivity::class.java)
        assertTrue(waitFor { StubServer.lastCaptcha() != null })
        bind.type(R.id.wg_account, "13900000033")
        bind.type(R.id.wg_tu_code, StubServer.lastCaptcha()!!)
        bind.click(R.id.wg_get_ma)
        assertTrue(waitFor { bind.text(R.id.wg_get_ma).startsWith("重新获取(") })
        bind.type(R.id.wg_code, code("13900000033"))
        bind.click(R.id.wg_register)

        // For a new number the bind step asks for the account type in an ItemSelectBar dialog,
        // whose list is laid out so row 1 exists to click.
        assertTrue(waitFor { ShadowDialog.getLatestDialog() is ItemSelectBar })
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.wg_recycle)
        list.measure(0, 0)
        list.layout(0, 0, 480, 400)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()       // 企业账号

        assertTrue(waitFor { bind.isFinishing })
        val member = serverMember("13900000033")!!
        // The new member gets open id qq-q5 and registerType 2 from row 1, and the app ends up
        // logged in.
        assertEquals("qq-q5", member["qqOpenid"])
        assertEquals(2, member["registerType"])
        assertTrue(AccountModel.getInstance().isLogin())
    }
}
