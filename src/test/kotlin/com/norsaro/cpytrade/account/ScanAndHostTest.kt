/*
 * Tests the home bar's scan icon: a decoded QR text either asks to confirm a web login, which the
 * server records in its webLogins table, or is refused with a toast. scanner() logs in, grants the
 * camera and opens the scan screen from the main screen. It then reaches into QRCodeView for its
 * delegate, so decoded text can be handed over without a camera frame. The last case opens the
 * host-switch screen directly, picks a host and checks what shared preferences hold and that the
 * user is logged out.
 */
package com.norsaro.cpytrade.account

import android.content.DialogInterface
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.DebugChangeHostActivity
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.main.ScanQrCodeActivity
import com.norsaro.cpytrade.waitFor
import com.selnora.anwserproject.net.ApiConstact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The home bar's scan icon: QR web login, and (long press) the debug host switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class ScanAndHostTest {

    /** The scanner of the scan screen, opened from the home bar as the app does. */
    private fun scanner(): Pair<ScanQrCodeActivity, QRCodeView.Delegate> {
        login()
        grantCamera()
        val main = mainScreen()
        main.click(R.id.wg_top_scan)
        val screen = openNext(main, ScanQrCodeActivity::class.java)
        val view = screen.findViewById<QRCodeView>(R.id.wg_zxingview)
        // mDelegate is a private field of QRCodeView read by reflection; calling its
        // onScanQRCodeSuccess passes decoded text to what the screen registered.
        val delegate = QRCodeView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(view)
        return screen to delegate as QRCodeView.Delegate
    }

    /** J15: a scanned "login:<sign>" code, once confirmed, authorises that web login. */
    @Test
    fun scannedCodeAuthorisesAWebLogin() {
        val (screen, delegate) = scanner()
        // web-7f3a, after login:, is the sign. Confirming stores it with memberId 1, the logged-in
        // member, and the scan screen stays open.
        delegate.onScanQRCodeSuccess("login:web-7f3a")
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()     // 确定登录

        assertTrue(waitFor { serverTable("webLogins").isNotEmpty() })
        val web = serverTable("webLogins").single()
        assertEquals("web-7f3a", web["soleSign"])
        assertEquals(1, web["memberId"])
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun otherCodesAreRefused() {
        val (_, delegate) = scanner()
        // Text without the login prefix is refused by toast at once, and nothing reaches the
        // server.
        delegate.onScanQRCodeSuccess("https://example.com/x")
        assertEquals("无法识别此类二维码", lastToast())
        assertTrue(serverTable("webLogins").isEmpty())
    }

    @Test
    fun loginCodeWithoutSignIsRefused() {
        val (screen, delegate) = scanner()
        // A bare login with no sign still brings up the dialog. It is refused only after
        // confirming, and no row is stored.
        delegate.onScanQRCodeSuccess("login")
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()     // 确定登录
        assertTrue(waitFor { lastToast() == "无法识别此类二维码" })
        assertTrue(serverTable("webLogins").isEmpty())
        assertTrue(!screen.isFinishing)
    }

    /** J16: the debug screen (its long press is off in this build) saves the chosen host and logs out. */
    @Test
    fun debugScreenSavesTheChosenHost() {
        login()
        val main = mainScreen()
        // The long press starts nothing, so the debug screen is built from its own intent.
        main.findViewById<android.view.View>(R.id.wg_top_scan).performLongClick()
        assertNull(started(main))

        val intent = Intent(RuntimeEnvironment.getApplication(), DebugChangeHostActivity::class.java)
        val screen = Robolectric.buildActivity(DebugChangeHostActivity::class.java, intent).setup().get()
        // The host rows are TextViews directly under wg_content, and exactly one must read 测试服务器.
        val rows = screen.findViewById<LinearLayout>(R.id.wg_content)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "测试服务器" }.performClick()
        screen.click(R.id.wg_btn_change)

        assertTrue(screen.isFinishing)
        // Saving writes the chosen label under HostKey and the matching API and H5 hosts under
        // Host and h5Host; the screen closes and the login is dropped.
        assertEquals("测试服务器", SPUtils.getInstance().getString("HostKey"))
        assertEquals(ApiConstact.TEST_HOST, SPUtils.getInstance().getString("Host"))
        assertEquals(ApiConstact.H5_TEST_PRO, SPUtils.getInstance().getString("h5Host"))
        assertTrue(waitFor { !AccountModel.getInstance().isLogin() })
    }
}
