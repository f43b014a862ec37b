package com.norsaro.cpytrade.msg

import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.ui.me.SettingActivity
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.waitFor
import kotlinx.android.synthetic.main.activity_h5_web_view.*
import kotlinx.android.synthetic.main.fragment_me.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class PagesTest {

    /** Waits until the page got the server's text through javacalljs(...), and returns that call. */
    private fun pageText(h5: H5WebViewActivity): String {
        assertEquals("file:///android_asset/web/app-mobile-page.html", shadowOf(h5.wg_webview).lastLoadedUrl)
        assertTrue(waitFor { advance(200); shadowOf(h5.wg_webview).lastLoadedUrl.startsWith("javascript:") })
        return shadowOf(h5.wg_webview).lastLoadedUrl
    }

    /** J60: the login screen's agreement and Settings' 关于我们 show the server's pages; 检查更新 asks Bugly. */
    @Test
    fun agreementAboutAndUpdateCheck() {
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        loginScreen.findViewById<View>(R.id.wg_login_declare).performClick()
        assertTrue("用户服务协议" in pageText(next(loginScreen, H5WebViewActivity::class.java)))

        val main = openTab(4)
        assertTrue(waitFor { main.wg_open_vip.text.isNotEmpty() })
        main.wg_setting.performClick()
        val settings = next(main, SettingActivity::class.java)
        settings.findViewById<View>(R.id.wg_about).performClick()
        assertTrue("关于我们" in pageText(next(settings, H5WebViewActivity::class.java)))

        // Bugly takes the check; under Robolectric (pid 0) it sees no main process, so its upgrade module
        // never starts and the check waits on Bugly's own thread: nothing opens, nothing fails.
        settings.findViewById<View>(R.id.wg_btn_update).performClick()
        advance(1000)
        assertNull(shadowOf(settings).nextStartedActivity)
        assertFalse(settings.isFinishing)
    }
}
