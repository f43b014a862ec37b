/*
 * Checks the settings screen and the profile editor it opens, against the local server's member
 * records. The person and company cases open the editor, wait for its form and change one or two
 * fields. They save with the top-right button and compare the member record, including fields left
 * untouched. The last case turns push off and logs out. It checks that the device login, the local
 * user and the server token are gone and that the main screen is back on its first page.
 */
package com.norsaro.cpytrade.account

import android.support.v4.view.ViewPager
import android.widget.Switch
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.account.EditAccountActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Settings (from the 我的 tab) and the profile editor it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingTest {

    /** J13: the profile is edited and saved; the place goes back as province, city and region. */
    @Test
    fun profileIsEdited() {
        login()
        val settings = openSettings()
        // Native graphics mode lets this screenshot draw the settings screen as rendered.
        com.norsaro.cpytrade.screenshot(settings, "account-settings")
        settings.click(R.id.wg_edit_acount)
        val screen = openNext(settings, EditAccountActivity::class.java)
        // The editor's person fields appear only after loading, so the name field is waited for
        // before it is read.
        assertTrue(waitFor { screen.findViewById<android.view.View>(R.id.wg_ed_per_name) != null })
        assertEquals("张小明", screen.text(R.id.wg_ed_per_name))
        // The place shows as province/city/region joined by slashes and is saved back as three
        // separate fields.
        assertEquals("北京/北京/朝阳区", screen.text(R.id.wg_tv_per_address))
        screen.type(R.id.wg_ed_per_name, "张大明")
        screen.type(R.id.wg_ed_qq, "10001")
        screen.click(R.id.wg_top_right)                      // "保存"

        assertTrue(waitFor { lastToast() == "保存成功" })
        // The editor closes 1300 ms after the save toast, so time is advanced before isFinishing
        // is checked.
        advance(1300)
        assertTrue(screen.isFinishing)
        val member = serverMember("13800000001")!!
        assertEquals("张大明", member["memberName"])
        assertEquals("10001", member["qqName"])
        // memberLabel is not edited yet comes back as 插画,摄影, so saving sends the existing labels
        // too.
        assertEquals("插画,摄影", member["memberLabel"])
        assertEquals(listOf("北京", "北京", "朝阳区"), listOf(member["province"], member["city"], member["region"]))
    }

    @Test
    fun companyProfileKeepsItsPhones() {
        login("13800000002")
        val settings = openSettings()
        settings.click(R.id.wg_edit_acount)
        val screen = openNext(settings, EditAccountActivity::class.java)
        // Member 13800000002 gets the company layout, waited for through its company name field.
        assertTrue(waitFor { screen.findViewById<android.view.View>(R.id.wg_ed_cp_name) != null })
        assertEquals("13800000002", screen.text(R.id.wg_ed_cp_tell))
        assertEquals("021-00000000", screen.text(R.id.wg_ed_cp_phone))
        screen.type(R.id.wg_ed_tell_name, "王经理")
        screen.click(R.id.wg_top_right)                      // "保存"

        assertTrue(waitFor { lastToast() == "保存成功" })
        // Only the contact name was typed; the contact phone and the company phone go back
        // unchanged.
        val member = serverMember("13800000002")!!
        assertEquals(listOf("王经理", "13800000002", "021-00000000"),
            listOf(member["contactsName"], member["contactsTel"], member["companyPhone"]))
    }

    /** J14: settings show the real-name state, switch push off, and log out. */
    @Test
    fun settingsAndLogout() {
        login()
        val main = mainScreen()
        val settings = openSettings(main)
        assertEquals("认证通过", settings.text(R.id.wg_auth_info))
        val push = settings.findViewById<Switch>(R.id.wg_push_switch)
        // Push starts on, and turning it off sets SP_JPUSH_CLOSE in shared preferences.
        assertTrue(push.isChecked)
        push.performClick()
        assertTrue(SPUtils.getInstance().getBoolean(StaticConst.SP_JPUSH_CLOSE))

        // The token is read before logout, so the server's tokens can be checked for it
        // afterwards.
        val token = AccountModel.getInstance().getLoginData()!!.access_token
        settings.click(R.id.wg_outLogin)
        assertTrue(waitFor { lastToast() == "已退出账号" })
        advance(600)
        assertTrue(settings.isFinishing)
        assertTrue(waitFor { !AccountModel.getInstance().isLogin() && UserModel.getInstance().getUserInfoByLocal() == null })
        assertFalse(serverTokens().containsKey(token))
        // After logout the main screen's pager is back on page 0.
        assertEquals(0, main.findViewById<ViewPager>(R.id.wg_viewpager).currentItem)
    }
}
