package com.norsaro.cpytrade.copyright

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.typeTradePassword
import com.norsaro.cpytrade.ui.copyright.ApplayElecCoryRightActivity
import com.norsaro.cpytrade.ui.copyright.ConfirmCopyrightInfoActivity
import com.norsaro.cpytrade.ui.copyright.CopyrightListActivity
import com.norsaro.cpytrade.ui.copyright.ECRApproveUserActivity
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class ApplyTest {
    /** The form as the app opens it for the VIP company: 我的 → 电子版权申请 → H5 hub → its /copyrightRegister link. */
    private fun form(): ApplayElecCoryRightActivity {
        login("13800000002")
        // The link on the 我的 tab leads to the H5 hub, and the form is only reached from there.
        val h5 = next<H5WebViewActivity>(meTab().also { tap(it, R.id.wg_elec_applay) })
        val web = h5.findViewById<WebView>(R.id.wg_webview)
        // The assertion needs shouldOverrideUrlLoading to return true, meaning the web client
        // handles the link itself and starts the native form instead of loading the page.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, SPUtils.getInstance().getString("h5Host") + "copyrightRegister"))
        val form = next<ApplayElecCoryRightActivity>(h5)
        // The author field is filled from the account's data, so waiting for it means the form has
        // finished loading.
        assertTrue(waitFor { text(form, R.id.wg_at_author) == "李华" })
        return form
    }

    /** J42: apply for an e-copyright registration and pay it with the VIP's monthly allowance. */
    @Test
    fun applyAndUseTheVipAllowance() {
        val form = form()
        form.findViewById<TextView>(R.id.wg_ar_works_name).text = "星河插画集"
        tap(form, R.id.wg_at_works_property)
        // Row 0 of the sheet is expected to be 原创, as the next line checks.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.wg_recycle), 0)
        assertEquals("原创", text(form, R.id.wg_at_works_property))
        // pick chooses by index; index 0 of the works type list is 美术作品.
        pick(form, R.id.wg_ar_works_type, 0)
        assertEquals("美术作品", text(form, R.id.wg_ar_works_type))
        addPicture(form)
        tap(form, R.id.wg_at_works_finish_time)
        // Accepting the picker's default date gives today. That is why the confirm screen is later
        // compared with today's date in yyyy-MM-dd format.
        confirmPicker()
        tap(form, R.id.wg_ar_commit)
        // Commit reports one missing field at a time: first the place, then the status, each only
        // after the one before it is filled.
        assertEquals("请选择完成地点", toast())                        // the place and the status are prompts until chosen
        // The three indices select country, province and city. Index 0 at each level gives the
        // value read back as 中国-北京市-北京市.
        pick(form, R.id.wg_ar_finish_area, 0, 0, 0)
        tap(form, R.id.wg_ar_commit)
        assertEquals("请选择作品状态", toast())
        tap(form, R.id.wg_ar_works_status)
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.wg_recycle), 0)
        tap(form, R.id.wg_ar_commit)

        val confirm = next<ConfirmCopyrightInfoActivity>(form)
        assertTrue(waitFor { text(confirm, R.id.wg_ew_works_name) == "星河插画集" })
        assertEquals("美术作品", text(confirm, R.id.wg_ew_works_type))
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), text(confirm, R.id.wg_ew_works_finish_time))
        assertEquals("中国-北京市-北京市", text(confirm, R.id.wg_ew_works_area))
        // The ownership type comes from the account, not the form. It is 法人作品 for the company
        // account here and 个人作品 for the personal member in the draft test.
        assertEquals("法人作品", text(confirm, R.id.wg_ew_works_belong))
        tap(confirm, R.id.wg_btn_confirm)
        val bar = comboBar()
        // The VIP allowance count appears only after the service price has loaded, so the wait
        // ensures the bar is filled before it is used.
        assertTrue(waitFor { bar.findViewById<TextView>(R.id.lsc_tv_vip_num).text.toString() == "当前剩余件数3件" })
        bar.findViewById<View>(R.id.lsc_vip_pay_bar).performClick()
        bar.findViewById<View>(R.id.lsc_btn_sure).performClick()
        // Confirming on the allowance still asks for the trade password.
        typeTradePassword("666666")
        assertTrue(waitFor { confirm.isFinishing })
        assertEquals("提交成功", toast())
        // The form under the confirm screen is closed together with it.
        assertTrue(form.isFinishing)
        next<CopyrightListActivity>(confirm)

        val held = server("electronicCopyright/findElectronicCopyrightByParams?status=2&page=1").asJsonArray
        assertEquals("星河插画集", held[0].asJsonObject["workFullName"].asString)
        // The server's residue count drops from the 3 shown before paying to 3 − 1 = 2.
        assertEquals(2, server("electronicCopyright/findRedisVipNumber").asJsonObject["memberNumberMap"].asJsonObject["residueNumber"].asInt)
    }

    /** The form's first check. */
    @Test
    fun anEmptyWorkNameIsRefused() {
        val form = form()
        // With every field empty, the first message commit gives is about the work name, and the
        // form stays open.
        tap(form, R.id.wg_ar_commit)
        assertEquals("请填写作品名称", toast())
        assertFalse(form.isFinishing)
    }

    /** The gate: an authenticated member without the e-copyright real name is sent to fill it in (J44). */
    @Test
    fun withoutTheCopyrightRealNameTheApplicationAsksForIt() {
        attestedNewMember()
        val main = meTab()
        // The local user record must show attestation before the tap, so the gate's decision is
        // made on an authenticated member.
        assertTrue(waitFor { UserModel.getInstance().getUserInfoByLocal()?.isAttestation == 1 })
        tap(main, R.id.wg_elec_applay)
        // The apply link then leads to the real-name approval screen instead of the H5 hub.
        next<ECRApproveUserActivity>(main)
    }

    /** A member without VIP or combos sees no VIP option, cannot pick the empty combo bar, and goes on to pay the price. */
    @Test
    fun withoutVipOrComboADraftGoesToPayment() {
        login("13800000001")
        // saved stores a draft for this member and returns its id. The id is used at the end to
        // read the draft's order on the server.
        val id = saved("小明插画")
        val list = next<CopyrightListActivity>(meTab().also { tap(it, R.id.wg_elec_list) })
        val shown = list.findViewById<RecyclerView>(R.id.wg_recyle)
        assertTrue(waitFor { rows(shown).size == 1 })
        // The row's right button opens the draft in the form with its fields restored.
        tapRow(shown, 0, R.id.wg_item_btn_right)
        val form = next<ApplayElecCoryRightActivity>(list)
        assertTrue(waitFor { text(form, R.id.wg_ar_works_status) == "未发表" })
        // The restored draft is complete, so commit goes straight to the confirm screen.
        tap(form, R.id.wg_ar_commit)

        val confirm = next<ConfirmCopyrightInfoActivity>(form)
        assertTrue(waitFor { text(confirm, R.id.wg_ew_works_name) == "小明插画" })
        assertEquals("个人作品", text(confirm, R.id.wg_ew_works_belong))
        tap(confirm, R.id.wg_btn_confirm)
        val bar = comboBar()
        // This bar shows a remaining count of 0. The VIP pay bar is hidden and the open-VIP bar is
        // shown in its place.
        assertTrue(waitFor { bar.findViewById<TextView>(R.id.lsc_tv_num).text.toString() == "当前剩余件数0件" })
        assertEquals(View.GONE, bar.findViewById<View>(R.id.lsc_vip_pay_bar).visibility)
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.lsc_open_vip_bar).visibility)
        // Tapping the empty combo bar only shows a toast and selects nothing. Sure then takes the
        // regular payment path.
        bar.findViewById<View>(R.id.lsc_combo_bar).performClick()
        assertEquals("你没有可用套餐,请点击购买", toast())
        bar.findViewById<View>(R.id.lsc_btn_sure).performClick()
        assertTrue(waitFor { confirm.isFinishing })
        val pay = next<PayActivity>(confirm)
        assertEquals("200.0", text(pay, R.id.wg_income_price))
        // The order shown on the pay screen must be the order the server attached to the saved
        // draft.
        assertEquals(pay.orderInfo.orderNo, server("electronicCopyright/findElectronicCopyrightDetail?copyrightDataId=$id").asJsonObject["orderNo"].asString)
    }

    /** Adds a picture through the picker the form opens, and waits for its upload. */
    private fun addPicture(form: ApplayElecCoryRightActivity) {
        val list = form.findViewById<RecyclerView>(R.id.wg_recycle)
        (rowView(list, 0) as ViewGroup).getChildAt(0).performClick()
        val asked = shadowOf(form).nextStartedActivityForResult
        // An 8×8 PNG is written to the app's cache and returned as the picker's result, the way a
        // gallery would return it.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "work.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // One entry in the adapter means the picture was taken in and its upload finished.
        assertTrue(waitFor { form.mAdapter.data.size == 1 })
    }

    /** The combo bar that the confirm screen shows once the service's price has come back. */
    private fun comboBar(): android.app.Dialog {
        // getLatestDialog may return null before any dialog is shown, hence the safe call. The
        // wait ends once a dialog holding lsc_tv_num appears.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.lsc_tv_num) != null }
        return ShadowDialog.getLatestDialog()
    }
}
