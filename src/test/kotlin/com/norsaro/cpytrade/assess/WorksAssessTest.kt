/*
 * Tests the works value assessment flow for an account that is already an assessor. The steps are:
 * choose a work, fill its creation dates, income, exposure, cost and attachment rows, reach the
 * confirm screen, then pay or leave it unpaid. Shared helpers build the form (worksForm), move to
 * the confirm screen (next), open the assessments list from the works library header (assessList)
 * and load a finished assessment (openFinished). Each test then checks both the screens and the
 * server's own replies, read through server(). Those replies cover assessment lists filtered by
 * assessStatus and the wallet balance.
 */
package com.norsaro.cpytrade.assess

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.bean.Accessory
import com.norsaro.cpytrade.bean.AssessInfo
import com.norsaro.cpytrade.bean.Cost
import com.norsaro.cpytrade.bean.Exposure
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.rowButtons
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.me.works.WorksDepActivity
import com.norsaro.cpytrade.ui.me.works.WorksSelectListActivity
import com.norsaro.cpytrade.ui.worksassess.AssessConsultActivity
import com.norsaro.cpytrade.ui.worksassess.AssessListActivity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksDescActivity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksInfoActivity
import com.norsaro.cpytrade.ui.worksassess.SureAssessActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.ItemInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class WorksAssessTest {

    /** The company (an assessor already) applies from the H5 page and fills the form of its work "山海经插画集". */
    private fun worksForm(): AssessWorksInfoActivity {
        // Logs in as the company account. All tests in this class run against that account's works
        // and wallet.
        login("13800000002")
        val select = open(evaluationPage("applyForAssessment"), WorksSelectListActivity::class.java)
        val works = select.findViewById<RecyclerView>(R.id.wg_recycle)
        waitFor { rows<WorkItemBean>(works).isNotEmpty() }
        // The work is found by name rather than by position, so the order of the server's list
        // does not matter.
        clickRow(works, rows<WorkItemBean>(works).indexOfFirst { it.workName == "山海经插画集" })
        val form = open(select, AssessWorksInfoActivity::class.java)
        form.findViewById<View>(R.id.wg_awi_start_time).performClick()
        // The start time opens two pickers in turn. Each confirmDatePicker accepts the newest one,
        // so the two calls set the start date and then the end date.
        confirmDatePicker()
        confirmDatePicker()
        return form
    }

    /**
     * Waits until the submit button is enabled, so callers can tap it at once. The wait's result
     * is not asserted here.
     */
    private fun AssessWorksInfoActivity.next(): SureAssessActivity {
        findViewById<View>(R.id.wg_btn_next).performClick()
        val sure = open(this, SureAssessActivity::class.java)
        // The submit button on the confirm screen stays disabled until the screen is ready.
        waitFor { sure.findViewById<View>(R.id.wg_submit).isEnabled }
        return sure
    }

    /** The assessments list as the works library's header opens it. */
    private fun assessList(): AssessListActivity {
        val main = meTab()
        main.findViewById<View>(R.id.wg_my_zixuan).performClick()
        val dep = open(main, WorksDepActivity::class.java)
        dep.findViewById<View>(R.id.wg_awd_assess_logo).performClick()
        return open(dep, AssessListActivity::class.java)
    }

    /** The first assessment under 评估完成, opened from the list. */
    /** The assessor's first finished assessment, its detail loaded. */
    private fun openFinished(): AssessWorksDescActivity {
        login("13800000002")
        val list = assessList()
        // Tab index 3 of the list's pager is the finished tab. tabList returns the list inside
        // whichever fragment is visible after the switch.
        val done = tabList(list, 3, R.id.wg_recycle)                            // 评估完成
        waitFor { rows<AssessInfo>(done).isNotEmpty() }
        clickRow(done, 0)
        val desc = open(list, AssessWorksDescActivity::class.java)
        // The status text changes to the completed wording only once the detail has loaded.
        // Callers can then read the detail's buttons and fields directly.
        waitFor { desc.text(R.id.wg_awd_status) == "作品价值评估完成" }
        return desc
    }

    /** J47: an assessor has a certified work assessed: works data, costs, exposure, income, confirm, pay from the balance, list and detail. */
    @Test
    fun assessmentPaidFromBalance() {
        login("13800000002")
        val select = open(evaluationPage("applyForAssessment"), WorksSelectListActivity::class.java)
        val works = select.findViewById<RecyclerView>(R.id.wg_recycle)
        waitFor { rows<WorkItemBean>(works).isNotEmpty() }
        clickRow(works, rows<WorkItemBean>(works).indexOfFirst { it.workName == "山海经插画集" })

        val form = open(select, AssessWorksInfoActivity::class.java)
        // Next starts out disabled and becomes enabled only after both creation dates are
        // confirmed.
        assertFalse(form.findViewById<View>(R.id.wg_btn_next).isEnabled)       // no creation dates yet
        form.findViewById<View>(R.id.wg_awi_start_time).performClick()
        confirmDatePicker()
        confirmDatePicker()
        assertTrue(form.findViewById<View>(R.id.wg_btn_next).isEnabled)
        form.findViewById<View>(R.id.wg_awi_tv_off).performClick()               // it earns money
        // The income amount is set on the field directly, without typing.
        form.findViewById<TextView>(R.id.wg_awi_income).text = "5000"
        form.findViewById<View>(R.id.wg_awi_income_img).performClick()
        // The income proof goes through the same picker path as the attachments: a PNG written to
        // the cache and returned as the picker's result.
        pickImage(form, "income.png")
        val exposure = form.findViewById<RecyclerView>(R.id.wg_media_list)
        (rowView(exposure, 0, R.id.wg_dync_title) as EditText).setText("年度插画展")
        (rowView(exposure, 0, R.id.wg_dync_url) as EditText).setText("http://example.com/show")
        (rowView(form.findViewById(R.id.wg_cost_list), 0, R.id.wg_dync_url) as EditText).setText("3000")
        val files = form.findViewById<RecyclerView>(R.id.wg_file_list)
        (rowView(files, 0, R.id.wg_if_name) as ItemInputView).editText.setText("创作手稿")
        clickRow(files, 0, R.id.wg_img)
        pickImage(form, "draft.png")
        // Waits for the attachment upload to finish before leaving the form, so its URL is part of
        // what is submitted.
        waitFor { rows<Accessory>(files)[0].accessoryUrl.isNotEmpty() }

        val sure = form.next()
        // The confirm screen shows the member price. This 1599.2 is the amount later taken from
        // the balance.
        assertEquals("VIP会员价¥1599.2", sure.text(R.id.wg_bill_pay))
        sure.findViewById<View>(R.id.wg_submit).performClick()
        val pay = open(sure, PayActivity::class.java)
        pay.findViewById<View>(R.id.wg_btn_pay).performClick()
        // No button is pressed after the password is set. The next line expects the list screen to
        // be started from the pay screen, so filling the field is what completes the payment.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.wg_ed_pass).setText("666666")

        val list = open(pay, AssessListActivity::class.java)
        // Tab 0 is where the paid assessment is expected first, with the status 评估中.
        val mine = tabList(list, 0, R.id.wg_recycle)
        waitFor { rows<AssessInfo>(mine).isNotEmpty() }
        assertEquals("评估中", rows<AssessInfo>(mine)[0].assessStatusStr)
        clickRow(mine, 0)
        val desc = open(list, AssessWorksDescActivity::class.java)
        waitFor { desc.text(R.id.wg_awd_works_name) == "山海经插画集" }
        assertEquals("作品价值评估中，请耐心等待", desc.text(R.id.wg_awd_status))
        // The expected text keeps the label's exact spacing, including the two spaces after the
        // colon.
        assertEquals("支付价格：  1599.2", desc.text(R.id.wg_awd_price))
        assertEquals("3000", rows<Cost>(desc.findViewById(R.id.wg_cost_list))[0].costMoney)
        assertEquals("年度插画展", rows<Exposure>(desc.findViewById(R.id.wg_media_list))[0].exposureName)
        assertEquals("创作手稿", rows<Accessory>(desc.findViewById(R.id.wg_file_list))[0].accessoryName)
        // The wallet balance is checked on the server. Elsewhere in this class the unpaid case
        // asserts 5000, so paying 1599.2 should leave 5000 − 1599.2 = 3400.8. The 0.001 delta
        // absorbs double rounding.
        assertEquals(3400.8, server("wallet/view").getAsJsonObject("data").get("accountMoney").asDouble, 0.001)
    }

    @Test
    fun wechatPayLeavesTheAssessmentUnpaid() {
        val sure = worksForm().next()
        // The confirm screen is submitted as in the paid test. The difference here is the payment
        // option chosen on the pay screen.
        sure.findViewById<View>(R.id.wg_submit).performClick()
        val pay = open(sure, PayActivity::class.java)
        pay.findViewById<View>(R.id.wg_item_wehcat).performClick()
        pay.findViewById<View>(R.id.wg_btn_pay).performClick()
        // Without the app the option needs, the payment stops at a toast.
        assertTrue(toastShown("未安装微信"))
        // The pay screen stays open, so the user can still choose another way to pay.
        assertFalse(pay.isFinishing)
        // assessStatus=0 lists assessments still awaiting payment or submission. The work heads
        // that list, so an unpaid record exists.
        val pending = server("worksAssess/queryWorksAssessList?assessStatus=0&page=1").getAsJsonArray("data")
        assertEquals("山海经插画集", pending[0].asJsonObject.get("workName").asString)
        // The balance must be exactly the starting 5000, because nothing was deducted.
        assertEquals(5000.0, server("wallet/view").getAsJsonObject("data").get("accountMoney").asDouble, 0.0)
    }

    @Test
    fun pendingAssessmentReopenedThenCancelledFromTheList() {
        // Only the confirm screen is reached; submit is never pressed. That alone is expected to
        // leave an assessment in the 待提交 tab.
        worksForm().next()
        val list = assessList()
        val pending = tabList(list, 1, R.id.wg_recycle)                         // 待提交
        waitFor { rows<AssessInfo>(pending).isNotEmpty() }
        clickRow(pending, 0)                                                    // its detail has no 售后咨询
        val desc = open(list, AssessWorksDescActivity::class.java)
        assertTrue(waitFor { desc.text(R.id.wg_awd_status) == "等待提交" })
        assertFalse(desc.findViewById<View>(R.id.wg_awd_consult).isShown)
        assertEquals(emptyList<String>(), rowButtons(rowView(pending, 0)!!, answering = false))   // no 查看意见 that does nothing
        // Edit reopens the stored draft in the works form on top of the list. The list stays
        // alive, so its rows can still be tapped afterwards.
        clickRow(pending, 0, R.id.wg_tv_edit)
        val form = open(list, AssessWorksInfoActivity::class.java)
        // A "-" in the start time shows that the saved creation date was loaded back into the
        // form.
        assertTrue(waitFor { form.input(R.id.wg_awi_start_time).text.contains("-") })
        // Because the dates are restored, Next is enabled without picking them again.
        assertTrue(form.findViewById<View>(R.id.wg_btn_next).isEnabled)

        // Cancels from the list row while the form screen is still open above the list.
        clickRow(pending, 0, R.id.wg_btn_cancel)
        assertTrue(waitFor { !pending.isShown })                                // "暂无数据" instead
        // assessStatus=3 on the server lists cancelled assessments, and the cancelled work must
        // appear there.
        val cancelled = server("worksAssess/queryWorksAssessList?assessStatus=3&page=1").getAsJsonArray("data")
        assertEquals("山海经插画集", cancelled[0].asJsonObject.get("workName").asString)
    }

    @Test
    fun finishedAssessmentReportAndAfterSaleConsult() {
        // Storage permissions are granted first, because the report is written under
        // CERTI_DIR_PATH.
        grantStorage()
        val desc = openFinished()

        desc.findViewById<View>(R.id.wg_awd_btn_left).performClick()          // 下载评估报告
        // The report's file name is the finished work's name plus a fixed suffix, placed in the
        // screen's CERTI_DIR_PATH folder.
        val report = File(desc.CERTI_DIR_PATH + "原创背景音乐评估报告.pdf")
        // Checks both that the file has content and that it starts with the PDF signature.
        assertTrue(waitFor { report.length() > 0 && report.readText().startsWith("%PDF") })

        assertTrue(desc.findViewById<View>(R.id.wg_awd_consult).isShown)
        desc.findViewById<View>(R.id.wg_awd_consult).performClick()
        val consult = open(desc, AssessConsultActivity::class.java)
        val submit = consult.findViewById<View>(R.id.wg_btn_submit)
        assertFalse(submit.isEnabled)                                           // no question yet
        consult.findViewById<EditText>(R.id.wg_ac_content).setText("报告里的收益如何计算？")
        assertTrue(submit.isEnabled)
        consult.input(R.id.wg_ac_name).editText.setText("李经理")
        submit.performClick()                                                   // no phone given
        // The name and question are filled but the phone field is empty. The server's refusal
        // names the missing contactsMobile parameter, and the app shows that message as its toast.
        assertTrue(toastShown("缺少参数 contactsMobile"))
        consult.input(R.id.wg_ac_tell).editText.setText("13800000002")
        submit.performClick()
        assertTrue(toastShown("提交成功"))
        // The consult screen is checked for closing only after 800 ms have been advanced past the
        // success toast.
        advance(800)
        assertTrue(consult.isFinishing)
    }

    @Test
    fun reportDownloadIntoARemovedFolderShowsAFailure() {
        grantStorage()
        val desc = openFinished()
        File(desc.CERTI_DIR_PATH).deleteRecursively()                          // the folder went away meanwhile
        desc.findViewById<View>(R.id.wg_awd_btn_left).performClick()          // 下载评估报告
        // Deleting the folder after the detail has loaded makes the download fail, and the failure
        // is reported as a toast.
        assertTrue(toastShown("下载失败,请重试"))
    }

    @Test
    fun finishedAssessmentCanBeAssessedAgain() {
        val desc = openFinished()
        // The right button reads 重新评估 only for a finished assessment. Waiting for that label
        // confirms the state before the tap.
        waitFor { desc.text(R.id.wg_awd_btn_right) == "重新评估" }
        desc.findViewById<View>(R.id.wg_awd_btn_right).performClick()
        val form = open(desc, AssessWorksInfoActivity::class.java)
        form.findViewById<View>(R.id.wg_awi_start_time).performClick()
        confirmDatePicker()
        // The reopened form still needs both creation dates confirmed before Next can be used.
        confirmDatePicker()
        form.next()
        val pending = server("worksAssess/queryWorksAssessList?assessStatus=0&page=1").getAsJsonArray("data")
        // Reaching the confirm screen adds a new pending assessment (assessStatus=0) for the same
        // finished work.
        assertEquals("原创背景音乐", pending[0].asJsonObject.get("workName").asString)
    }
}
