package com.norsaro.cpytrade.msg

import android.net.Uri
import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.waitFor
import kotlinx.android.synthetic.main.activity_h5_web_view.*
import kotlinx.android.synthetic.main.fragment_me.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class MembershipTest {

    /**
     * Opens 我的, clicks [item] and returns the H5 page it opened, checking its address. The host part is
     * h5Host as StaticConst read it once per process (an earlier test's), so only path and token are checked.
     */
    private fun openPage(item: Int, page: String): H5WebViewActivity {
        val main = openTab(4)
        assertTrue(waitFor { main.wg_open_vip.text.toString() == "立即开通  >" })
        main.findViewById<View>(item).performClick()
        val h5 = next(main, H5WebViewActivity::class.java)
        val url = Uri.parse(shadowOf(h5.wg_webview).lastLoadedUrl)
        assertEquals("/$page", url.path)
        assertEquals(AccountModel.getInstance().loginData?.access_token, url.getQueryParameter("access_token"))
        return h5
    }

    /** J56: 我的 → VIP bar opens the VIP page on h5Host; its buy link orders VIP through the server, which leaves it unpaid. */
    @Test
    fun vipBarOrdersVipAndOpensPayment() {
        val h5 = openPage(R.id.wg_vip_bar, "mobile-vip-center-ajax.html")
        val link = shadowOf(h5.wg_webview).lastLoadedUrl.substringBefore("mobile-") + "callOpenVip?vipSetMealId=2&isVip=0"
        assertTrue(h5.wg_webview.webViewClient.shouldOverrideUrlLoading(h5.wg_webview, link))
        assertTrue(waitFor { shadowOf(h5).peekNextStartedActivity() != null })
        val pay = shadowOf(h5).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        val order = pay.getSerializableExtra("order") as OrderInfo
        val held = serverTable("payables").single { it["orderNo"] == order.orderNo }
        assertEquals(listOf("vip", 298.0, 0), listOf(held["kind"], held["amount"], held["status"]))
        assertEquals(298f, order.payMoney)
    }

    @Test
    fun unknownVipPlanShowsTheServerMessage() {
        val h5 = openPage(R.id.wg_vip_bar, "mobile-vip-center-ajax.html")
        h5.wg_webview.webViewClient.shouldOverrideUrlLoading(h5.wg_webview, "http://127.0.0.1/callOpenVip?vipSetMealId=9&isVip=0")
        assertTrue(waitFor { toast() == "会员套餐不存在" })
        assertNull(shadowOf(h5).nextStartedActivity)
    }

    /** J57: 我的 → 邀请 opens the invite page on h5Host; its invite link opens the share panel. */
    @Test
    fun inviteOpensThePageAndItsSharePanel() {
        val h5 = openPage(R.id.wg_yaoqing, "app-mobile-promotion-3-ajax.html")
        assertTrue(h5.wg_webview.webViewClient.shouldOverrideUrlLoading(h5.wg_webview, "http://127.0.0.1/app-mobile-promotion-1-ajax.html?code=1"))
        assertNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }
}
