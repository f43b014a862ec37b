package com.norsaro.cpytrade.copyright

import android.Manifest
import android.app.Application
import android.support.v7.widget.RecyclerView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.ReChargeOrder
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.ui.copyright.ApplayElecCoryRightActivity
import com.norsaro.cpytrade.ui.copyright.CopyrightDescActivity
import com.norsaro.cpytrade.ui.copyright.CopyrightListActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class MyCopyrightsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Each call first saves a new draft under the name, then registers it with useCombo instead of
     * a payment. Calling it twice therefore creates two applications.
     */
    private fun submittedWithVip(name: String) = call<String> { CopyrightModel.getInstance().useCombo(app, "666666", "1", saved(name), 0, it) }

    /** 我的 → 电子版权: the list's 全部 tab, once it shows [count] rows. */
    private fun myList(count: Int): Pair<CopyrightListActivity, RecyclerView> {
        val list = next<CopyrightListActivity>(meTab().also { tap(it, R.id.wg_elec_list) })
        val shown = list.findViewById<RecyclerView>(R.id.wg_recyle)
        // The list fills asynchronously. Waiting for the exact count keeps the later lookups by
        // name from running against a partly loaded list.
        assertTrue(waitFor { rows(shown).size == count })
        return list to shown
    }

    /**
     * Returns the adapter position of the first row whose workFullName matches, or -1 when no row
     * does. A missing name therefore makes the following tapRow fail.
     */
    private fun row(list: RecyclerView, name: String) = rows(list).indexOfFirst { (it as CopyrightItem).workFullName == name }

    /** J43: my e-copyrights: the list, going on with a draft, and the certificate of a registered one. */
    @Test
    fun listDetailAndCertificate() {
        login("13800000002")
        submittedWithVip("星河插画集")
        saved("未提交的草稿")
        // Two rows are expected: the work registered with the combo and the draft that was never
        // submitted.
        val (list, shown) = myList(2)

        // On a draft row the right button continues editing. The form comes back with the saved
        // fields: the area joins country, province and city, so 中国, 北京市 and 北京市 read 中国-北京市-北京市.
        tapRow(shown, row(shown, "未提交的草稿"), R.id.wg_item_btn_right)
        val edit = next<ApplayElecCoryRightActivity>(list)
        assertTrue(waitFor { text(edit, R.id.wg_ar_works_name) == "未提交的草稿" })
        assertEquals("中国-北京市-北京市", text(edit, R.id.wg_ar_finish_area))
        assertEquals("美术作品", text(edit, R.id.wg_ar_works_type))

        // On the registered work the left button opens its detail, which offers the certificate
        // download once it has loaded.
        tapRow(shown, row(shown, "星河插画集"), R.id.wg_item_btn_left)
        val desc = next<CopyrightDescActivity>(list)
        assertTrue(waitFor { text(desc, R.id.wg_cd_down) == "下载证书" })
        assertEquals("审核通过", text(desc, R.id.wg_cd_cert_status))
        assertEquals("法人作品", text(desc, R.id.wg_ew_works_belong))
        // Storage permissions are granted before the tap because the certificate is written to a
        // file on the device.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(desc, R.id.wg_cd_down)
        assertTrue(waitFor { toast()?.startsWith("保存成功 ") == true })
        // Everything after the 保存成功 prefix is the saved file's path. The first four bytes of that
        // file must be the PDF signature.
        val pdf = File(toast()!!.removePrefix("保存成功 "))
        assertEquals("%PDF", String(pdf.readBytes().copyOf(4)))
    }

    /** J43's refund: a paid registration the review rejects (the work is someone else's) is refunded to the balance. */
    @Test
    fun aRejectedRegistrationIsRefunded() {
        login("13800000002")
        submittedWithVip("同名作品")
        login("13800000001")
        // The second member saves a draft with the same name and orders its registration. The !!
        // fails the test if no order comes back.
        val order = call<OrderInfo> { CopyrightModel.getInstance().confirmOrder(app, saved("同名作品"), it) }!!
        call<ReChargeOrder> { OrderModel.getInstance().orderPayment(app, order.orderNo, 5, "666666", it) }
        // The payment took 200 from the wallet: the balance is 9800 here and goes back to 10000
        // after the refund below.
        assertEquals(9800.0, server("wallet/view").asJsonObject["accountMoney"].asDouble, 0.0)

        val (_, shown) = myList(1)
        assertEquals("申请退款", text(rowView(shown, 0), R.id.wg_item_btn_right))
        tapRow(shown, 0, R.id.wg_item_btn_right)
        // The row's data is polled until refundStatus becomes 2, the state paired with the 已退回
        // label checked next.
        assertTrue(waitFor { (rows(shown)[0] as CopyrightItem).refundStatus == 2 })
        assertEquals("已退回", text(rowView(shown, 0), R.id.wg_item_btn_right))
        assertEquals(10000.0, server("wallet/view").asJsonObject["accountMoney"].asDouble, 0.0)
    }
}
