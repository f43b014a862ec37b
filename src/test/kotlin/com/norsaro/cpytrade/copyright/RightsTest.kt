/*
 * Tests rights protection (维权). form() reaches the application form the way the app does: from the
 * 维权 list, through its H5 page, by handing that page's WebViewClient the apply link built from the
 * stored h5Host. The first test fills the form, submits it, checks the detail screen and the
 * server's list, then reopens the list and taps the new row. The second test submits with only a
 * title and expects a refusal toast while the form stays open.
 */
package com.norsaro.cpytrade.copyright

import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.copyright.ApplyDefendRightActivity
import com.norsaro.cpytrade.ui.copyright.RightDescActivity
import com.norsaro.cpytrade.ui.copyright.RightListActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.ItemInputView
import com.ruffian.library.widget.REditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class RightsTest {

    /** The form as the app opens it: 我的 → 维权 → top-right H5 page → its /rightsProtectApply link. */
    private fun form(): Pair<RightListActivity, ApplyDefendRightActivity> {
        login()
        val list = next<RightListActivity>(meTab().also { tap(it, R.id.wg_law_right) })
        tap(list, R.id.wg_top_right)
        val h5 = next<H5WebViewActivity>(list)
        val web = h5.findViewById<WebView>(R.id.wg_webview)
        // shouldOverrideUrlLoading must return true, meaning the client handled the link itself.
        // The activity it started is then opened by next(h5).
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, SPUtils.getInstance().getString("h5Host") + "rightsProtectApply"))
        return list to next(h5)
    }

    /**
     * Most fields are ItemInputView widgets filled through their own setText. The content box is
     * an REditText and is filled separately in the test.
     */
    private fun fill(form: ApplyDefendRightActivity, id: Int, text: String) = form.findViewById<ItemInputView>(id).setText(text)

    /** J46: apply for rights protection, see the detail, and find it in the 维权 list. */
    @Test
    fun applyAndList() {
        val (list, form) = form()
        fill(form, R.id.adr_ed_task_title, "插画被盗用")
        fill(form, R.id.adr_ed_name, "张小明")
        fill(form, R.id.adr_ed_email, "zxm@example.com")
        fill(form, R.id.adr_ed_infringing, "某网站")
        fill(form, R.id.adr_ed_phone, "13800000001")
        form.findViewById<REditText>(R.id.adr_ed_content).setText("未经授权使用我的插画")
        tap(form, R.id.adr_btn_submit)
        // The form finishing shows the submission was accepted; the detail screen it started is
        // opened next.
        assertTrue(waitFor { form.isFinishing })

        val desc = next<RightDescActivity>(form)
        assertTrue(waitFor { desc.findViewById<TextView>(R.id.rd_tv_title).text == "插画被盗用" })
        assertEquals("待受理", desc.findViewById<TextView>(R.id.rd_tv_status).text.toString())
        assertEquals("某网站", desc.findViewById<TextView>(R.id.rd_tv_infring).text.toString())

        // The server's list for status 0, page 1, read directly, must hold the new application
        // first, carrying the phone entered in the form.
        val held = server("rightsProtect/list?status=0&page=1").asJsonArray
        assertEquals("13800000001", held[0].asJsonObject["phone"].asString)

        // A fresh list built from the old intent loads its data again, so it includes the
        // application that was just filed.
        val again = open(RightListActivity::class.java, list.intent)
        val shown = again.findViewById<RecyclerView>(R.id.wg_recyle)
        assertTrue(waitFor { rows(shown).size == 1 })
        tapRow(shown, 0)
        // The row tap is checked through the intent it records; the detail screen itself is not
        // opened.
        assertEquals(RightDescActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aBlankRequiredFieldIsRefused() {
        val (_, form) = form()
        fill(form, R.id.adr_ed_task_title, "插画被盗用")
        tap(form, R.id.adr_btn_submit)
        // With only the title filled, the submit shows this toast and never finishes the form.
        assertEquals("请填写必要信息", toast())
        assertFalse(form.isFinishing)
    }
}
