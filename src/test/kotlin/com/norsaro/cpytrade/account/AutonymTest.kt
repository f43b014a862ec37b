package com.norsaro.cpytrade.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.me.account.AutonymPersonActivity
import com.norsaro.cpytrade.ui.me.account.CompayBankCertiActivity
import com.norsaro.cpytrade.ui.other.OfflineFaceLivenessActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.InputFormLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/** Real-name authentication and the company bank-account check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class AutonymTest {

    /** Settings → 实名认证, as the logged-in member sees it. */
    private fun guide(phone: String): AutonyGuiteActivity {
        login(phone)
        val settings = openSettings()
        settings.click(R.id.wg_btn_autonym)
        return openNext(settings, AutonyGuiteActivity::class.java)
    }

    /**
     * J11: a rejected applicant corrects the form (images from the earlier application, typed
     * text), the server takes it for review, and the face step stops at its refused licence.
     */
    @Test
    fun rejectedPersonResubmits() {
        val guide = guide("13800000004")
        assertEquals("您实名未通过", guide.text(R.id.wg_title))
        assertEquals("修改认证", guide.text(R.id.wg_action))
        guide.click(R.id.wg_action)
        val form = openNext(guide, AutonymPersonActivity::class.java)
        assertTrue(waitFor { form.text(R.id.wg_reson) == "失败原因:身份证号与姓名不符" })
        assertEquals("王五", form.text(R.id.wg_name))
        form.type(R.id.wg_idNo, "110101199001011235")
        form.click(R.id.wg_sure)

        grantCamera()
        val face = openNext(form, OfflineFaceLivenessActivity::class.java)
        assertTrue(form.isFinishing)
        @Suppress("UNCHECKED_CAST")
        val auth = serverMember("13800000004")!!["auth"] as Map<String, Any?>
        assertEquals(2, serverMember("13800000004")!!["isAttestation"])
        assertEquals("110101199001011235", auth["idNo"])
        assertTrue(face.isFinishing)
        assertTrue(lastToast()!!.startsWith("人脸识别授权失败"))
    }

    @Test
    fun newApplicantNeedsCardImages() {
        val guide = guide("13800000003")
        assertEquals("去认证", guide.text(R.id.wg_action))
        guide.click(R.id.wg_action)
        val form = openNext(guide, AutonymPersonActivity::class.java)
        assertTrue(waitFor { form.text(R.id.wg_phone) == "13800000003" })
        advance(100)
        assertFalse(form.isFinishing)                    // the OCR client started
        form.type(R.id.wg_name, "新用户")
        form.type(R.id.wg_idNo, "110101199001011235")
        form.click(R.id.wg_sure)
        assertEquals("请上传正/反身份证图片", lastToast())
        assertEquals(-1, serverMember("13800000003")!!["isAttestation"])
    }

    private fun InputFormLayout.tag() = findViewById<TextView>(R.id.wg_tag).text.toString()

    /** J12: a company verifies its bank account with the code and the amount the bank sent. */
    @Test
    fun companyBankAccountIsVerified() {
        login("13800000005")
        val intent = Intent(RuntimeEnvironment.getApplication(), CompayBankCertiActivity::class.java)
        val screen = Robolectric.buildActivity(CompayBankCertiActivity::class.java, intent).setup().get()
        val company = screen.findViewById<InputFormLayout>(R.id.wg_company_name)
        assertTrue(waitFor { company.getText() == "云帆科技有限公司" })
        val bankName = screen.findViewById<InputFormLayout>(R.id.wg_bank_name)
        val bankNo = screen.findViewById<InputFormLayout>(R.id.wg_bank_no)
        bankNo.setText("6222000011112222")
        screen.click(R.id.wg_btn_code)
        assertEquals("开户行名称不能为空", bankName.tag())
        assertEquals(null, StubServer.lastCode("6222000011112222"))

        bankName.setText("招商银行")
        screen.click(R.id.wg_btn_code)
        assertTrue(waitFor { screen.text(R.id.wg_btn_code) == "已获取银行流水" })
        assertTrue(bankNo.tag().startsWith("已向尾号2222的账户打款"))
        assertTrue(screen.findViewById<View>(R.id.wg_next).isEnabled)
        screen.findViewById<InputFormLayout>(R.id.wg_input_code).setText(code("6222000011112222"))
        screen.findViewById<InputFormLayout>(R.id.wg_input_rand_code).setText(code("6222000011112222#amount"))
        screen.click(R.id.wg_next)

        assertTrue(waitFor { lastToast() == "银联认证成功" })
        advance(900)
        assertTrue(screen.isFinishing)
        assertEquals(1, serverMember("13800000005")!!["bankVerified"])
    }
}
