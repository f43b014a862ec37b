/*
 * Walks through registration and the password reset, both opened from the login screen, against
 * the local server whose records and issued codes are read back. register() opens the register
 * screen and waits for its image code. Each case then fills in the account, the image code where
 * the account is a phone, the sent code and the password. The reset case checks that a wrong code
 * keeps the screen and a right one stores the new password without logging in.
 */
package com.norsaro.cpytrade.account

import android.widget.Spinner
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.account.ForgetPassActivity
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.me.account.RegisterActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer

/** Registration and the forgotten password, both reached from the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class RegisterTest {

    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * The register screen loads an image code on opening, so the helper waits for it before
     * handing the screen on.
     */
    private fun register(): RegisterActivity {
        val screen = loginScreen()
        screen.click(R.id.wg_top_right)                      // "注册"
        val register = openNext(screen, RegisterActivity::class.java)
        assertTrue(waitFor { StubServer.lastCaptcha() != null })
        return register
    }

    /** J04: a company registers with a phone number, then logs in with it. */
    @Test
    fun companyRegistersByPhone() {
        val screen = register()
        // wg_compay picks the company type, which the server stores as registerType 2.
        screen.click(R.id.wg_compay)
        screen.type(R.id.wg_account, "13900000011")
        screen.type(R.id.wg_tu_code, StubServer.lastCaptcha()!!)
        // With the image code filled in, get-code sends an SMS. The countdown shows it went out,
        // and the code is then read back for the phone number.
        screen.click(R.id.wg_get_ma)
        assertTrue(waitFor { screen.text(R.id.wg_get_ma).startsWith("重新获取(") })
        screen.type(R.id.wg_code, code("13900000011"))
        screen.type(R.id.wg_ed_pass, "abc123")
        screen.click(R.id.wg_register)

        assertTrue(waitFor { screen.isFinishing })
        assertEquals("恭喜注册成功", lastToast())
        assertEquals(2, serverMember("13900000011")!!["registerType"])
        // The new phone and password log in at once, showing the account was stored with that
        // password.
        assertTrue(login("13900000011", "abc123").isFinishing)
    }

    @Test
    fun personRegistersByEmail() {
        val screen = register()
        // Spinner position 1 switches to email. No image code is typed on this path, and the code
        // is read back under the address.
        screen.findViewById<Spinner>(R.id.wg_account_type).setSelection(1)     // 邮箱
        advance(100)
        screen.type(R.id.wg_account, "new@example.com")
        screen.click(R.id.wg_get_ma)
        assertTrue(waitFor { screen.text(R.id.wg_get_ma).startsWith("重新获取(") })
        screen.type(R.id.wg_code, code("new@example.com"))
        screen.type(R.id.wg_ed_pass, "abc123")
        screen.click(R.id.wg_register)

        assertTrue(waitFor { screen.isFinishing })
        // Without the company choice the member is stored with registerType 1.
        assertEquals(1, serverMember("new@example.com")!!["registerType"])
    }

    @Test
    fun wrongImageCodeSendsNoCode() {
        val screen = register()
        // Get-code is disabled before the fields are filled. With the wrong image code xxxx it is
        // refused by toast, the server keeps no code for the number, and no countdown starts.
        assertFalse(screen.findViewById<android.view.View>(R.id.wg_get_ma).isEnabled)
        screen.type(R.id.wg_account, "13900000011")
        screen.type(R.id.wg_tu_code, "xxxx")
        screen.click(R.id.wg_get_ma)
        assertTrue(waitFor { lastToast() == "图形验证码错误" })
        assertEquals(null, StubServer.lastCode("13900000011"))
        assertFalse(screen.text(R.id.wg_get_ma).startsWith("重新获取("))
    }

    /** J05: a forgotten password is reset with a code sent to the phone. */
    @Test
    fun forgottenPasswordIsReset() {
        val login = loginScreen()
        login.click(R.id.wg_forget)
        val screen = openNext(login, ForgetPassActivity::class.java)
        assertTrue(waitFor { StubServer.lastCaptcha() != null })
        assertFalse(screen.findViewById<android.view.View>(R.id.wg_get_ma).isEnabled)
        screen.type(R.id.wg_account, "13800000001")
        screen.type(R.id.wg_tu_code, StubServer.lastCaptcha()!!)
        screen.click(R.id.wg_get_ma)
        assertTrue(waitFor { screen.text(R.id.wg_get_ma).startsWith("重新获取(") })

        // The reset is first tried with 000000, which is refused and keeps the screen open.
        screen.type(R.id.wg_code, "000000")
        screen.type(R.id.wg_ed_pass, "654321")
        screen.click(R.id.wg_btn_update_pass)
        assertTrue(waitFor { lastToast() == "验证码错误或已过期" })
        assertFalse(screen.isFinishing)

        screen.type(R.id.wg_code, code("13800000001"))
        screen.click(R.id.wg_btn_update_pass)
        assertTrue(waitFor { screen.isFinishing })
        assertEquals("密码修改成功", lastToast())
        // The server now holds 654321 as the password, and resetting does not log the user in.
        assertEquals("654321", serverMember("13800000001")!!["password"])
        assertFalse(AccountModel.getInstance().isLogin())
    }
}
