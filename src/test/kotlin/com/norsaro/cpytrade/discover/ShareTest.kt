/*
 * Checks the share panel from two places: an IP's detail and the invite page reached from the Me
 * tab. panel() takes the latest dialog and reads, by reflection, the private share media object
 * and then its page URL. The tests therefore assert the exact link that would be shared without
 * sending anything.
 */
package com.norsaro.cpytrade.discover

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.me.fragment.MeFragment
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.dialog.ShareDialgoBar
import com.tsy.sdk.social.share_media.ShareWebMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class ShareTest {

    @After
    fun close() = closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The share panel on screen and the link it would share. */
    private fun panel(): Pair<ShareDialgoBar, String> {
        // The cast throws ClassCastException if another dialog was shown after the share panel.
        val dialog = ShadowDialog.getLatestDialog() as ShareDialgoBar
        assertTrue(dialog.isShowing)
        // Reads private fields by name, so renaming shareMSg or webPageUrl makes this throw
        // NoSuchFieldException.
        val media = ShareDialgoBar::class.java.getDeclaredField("shareMSg").apply { isAccessible = true }.get(dialog)
        val url = ShareWebMedia::class.java.getDeclaredField("webPageUrl").apply { isAccessible = true }.get(media) as String
        return dialog to url
    }

    private fun target(dialog: ShareDialgoBar, position: Int): View =
        dialog.findViewById<RecyclerView>(R.id.wg_recycle).findViewHolderForAdapterPosition(position)!!.itemView

    /** J23: the detail's share icon opens the panel with the IP's link; without the WeChat app the share fails and says so. */
    @Test
    fun shareIp() {
        IPDescriptionActivity.launcher(app, 1)
        val ip = open(IPDescriptionActivity::class.java, shadowOf(app).nextStartedActivity)
        assertTrue(waitFor { ip.findViewById<TextView>(R.id.wg_ip_name).text.isNotEmpty() })
        ip.findViewById<View>(R.id.wg_ip_share).performClick()
        advance(100)
        val (dialog, url) = panel()
        // Only the link's end is checked, so the test does not depend on the host part of the URL.
        assertTrue(url.endsWith("ipDetail/query?copyrightLandmarkId=1"))
        assertEquals("微信好友", target(dialog, 0).findViewById<TextView>(R.id.wg_share_name).text.toString())
        target(dialog, 0).performClick()
        advance(100)
        assertEquals("未安装微信", lastToast())
        // Without the chat app installed, the first target shows a toast and the panel stays open.
        assertTrue(dialog.isShowing)
    }

    /** The invite page (Me tab "邀请用户"): its share link opens the share panel with that link. */
    @Test
    fun shareInvitePage() {
        login()
        val main = open(MainActivity::class.java)
        main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(4).performClick()
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        advance(100)
        me.view!!.findViewById<View>(R.id.wg_yaoqing).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The invite URL carries the login's access token as a query parameter, which is why login
        // runs first.
        assertTrue(intent.getStringExtra(H5WebViewActivity.INTENT_URL)!!.contains("?access_token="))
        val page = open(H5WebViewActivity::class.java, intent)
        val web = page.findViewById<WebView>(R.id.wg_webview)
        val link = "http://127.0.0.1/app-mobile-promotion-1-ajax.html?code=1"
        // The page's WebViewClient is called directly with a promotion link. True means it handled
        // the link itself, here by opening the share panel with that same link.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        advance(100)
        assertEquals(link, panel().second)
    }
}
