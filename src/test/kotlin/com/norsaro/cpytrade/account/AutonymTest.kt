/*
 * Drives the real-name screens end to end under Robolectric. The app talks to a local server whose
 * member records the tests read back, and in one case edit before the screens load. Each person or
 * company case reaches its form through guide(), fills it in and submits. It then grants the
 * camera, expects the face screen, and checks the member's "auth" record and its isAttestation
 * value. The bank case builds its screen directly and reads back the codes the server issued for
 * the account number.
 */
package com.norsaro.cpytrade.account

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.givePicture
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.me.account.AutonymCompanyActivity
import com.norsaro.cpytrade.ui.me.account.AutonymPersonActivity
import com.norsaro.cpytrade.ui.me.account.CompayBankCertiActivity
import com.norsaro.cpytrade.ui.other.OfflineFaceLivenessActivity
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.InputFormLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        // Which title and action the guide shows depends on the member's state, so each case picks
        // its member by phone number.
        settings.click(R.id.wg_btn_autonym)
        return openNext(settings, AutonyGuiteActivity::class.java)
    }

    /**
     * J11: a rejected applicant corrects the form (images from the earlier application, typed
     * text), the server takes it for review, and the face step stops at its refused licence.
     */
    @Test
    fun rejectedPersonResubmits() {
        // Member 13800000004 starts out rejected, so the guide offers 修改认证 and the form comes back
        // prefilled with the earlier name and the refusal reason.
        val guide = guide("13800000004")
        assertEquals("您实名未通过", guide.text(R.id.wg_title))
        assertEquals("修改认证", guide.text(R.id.wg_action))
        guide.click(R.id.wg_action)
        val form = openNext(guide, AutonymPersonActivity::class.java)
        assertTrue(waitFor { form.text(R.id.wg_reson) == "失败原因:身份证号与姓名不符" })
        assertEquals("王五", form.text(R.id.wg_name))
        // Only the ID number is retyped; the name stays as prefilled, and the server record is
        // later expected to hold this new number.
        form.type(R.id.wg_idNo, "110101199001011235")
        form.click(R.id.wg_sure)

        // Camera permission is granted before the face screen is looked for, in every case that
        // reaches the face step.
        grantCamera()
        val face = openNext(form, OfflineFaceLivenessActivity::class.java)
        assertTrue(form.isFinishing)
        @Suppress("UNCHECKED_CAST")
        val auth = serverMember("13800000004")!!["auth"] as Map<String, Any?>
        // 2 is the isAttestation value expected once the server has taken the application, read
        // before the face result is checked.
        assertEquals(2, serverMember("13800000004")!!["isAttestation"])
        assertEquals("110101199001011235", auth["idNo"])
        assertTrue(face.isFinishing)
        assertTrue(lastToast()!!.startsWith("人脸识别授权失败"))
    }

    /**
     * J11 from the start: a new person gives both ID pictures to the OCR camera (uploaded, the
     * recognizer reads no text), types name and ID number, picks a profession and submits.
     */
    @Test
    fun newPersonApplies() {
        // Member 13800000003 has no application yet, so the action reads 去认证 and the form loads
        // only the phone number.
        val guide = guide("13800000003")
        assertEquals("去认证", guide.text(R.id.wg_action))
        guide.click(R.id.wg_action)
        val form = openNext(guide, AutonymPersonActivity::class.java)
        assertTrue(waitFor { form.text(R.id.wg_phone) == "13800000003" })
        form.type(R.id.wg_name, "新用户")
        form.type(R.id.wg_idNo, "110101199001011235")
        // Submitting before any picture is given is refused with a toast and leaves the form open.
        form.click(R.id.wg_sure)
        assertEquals("请上传正/反身份证图片", lastToast())

        form.click(R.id.wg_iv_card_pos)
        givePicture(form)
        // cardUrl grows by one per uploaded picture, so its sizes 1 and then 2 mark each upload's
        // answer.
        assertTrue(waitFor { form.cardUrl.size == 1 })
        form.click(R.id.wg_iv_card_rela)
        givePicture(form)
        assertTrue(waitFor { form.cardUrl.size == 2 })
        // Name and ID number are typed again after both pictures, so the submitted values are the
        // typed ones whatever the picture step did to those fields.
        form.type(R.id.wg_name, "新用户")
        form.type(R.id.wg_idNo, "110101199001011235")
        form.click(R.id.wg_profiession)
        // The profession list is started for a result. Its request is read for the intent, and the
        // same start is also taken off the plain started-activity queue, so a later read of the
        // next started screen finds the face screen.
        val asked = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).nextStartedActivity
        // The list screen is built from the captured intent, and its first fragment is polled
        // until the adapter holds 4 rows.
        val select = Robolectric.buildActivity(SelectListActivity::class.java, asked.intent).setup().get()
        assertTrue(waitFor { select.fragmentData[0].view?.findViewById<RecyclerView>(R.id.wg_recycle)?.adapter?.itemCount == 4 })
        val list = select.fragmentData[0].view!!.findViewById<RecyclerView>(R.id.wg_recycle)
        // A RecyclerView makes no view holders until it is measured and laid out, so the list gets
        // a 1080 by 1920 frame before a row is clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Adapter position 2 is the third row; it shows on the form as 作家 and reaches the server
        // as memberProfession 3.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        advance(500)
        // The list's result code and intent are handed to the form as the answer to its request,
        // which fills the profession field.
        shadowOf(form).receiveResult(asked.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        assertEquals("作家", form.text(R.id.wg_profiession))
        form.click(R.id.wg_sure)

        grantCamera()
        val face = openNext(form, OfflineFaceLivenessActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val auth = serverMember("13800000003")!!["auth"] as Map<String, Any?>
        assertEquals(2, serverMember("13800000003")!!["isAttestation"])
        // cardUrl is indexed by the request codes REQUEST_FRONT and REQUEST_BACK, so the front and
        // back URLs the form holds are matched to frontImg and backImg.
        assertEquals(listOf(form.cardUrl[AutonymPersonActivity.REQUEST_FRONT], form.cardUrl[AutonymPersonActivity.REQUEST_BACK], "新用户", "110101199001011235", 3),
            listOf(auth["frontImg"], auth["backImg"], auth["realname"], auth["idNo"], auth["memberProfession"]))
        assertTrue(face.isFinishing)
        assertTrue(lastToast()!!.startsWith("人脸识别授权失败"))
    }

    /** J11 on a short screen: a drag that starts on an ID picture still scrolls the open form. */
    @Test
    @Config(qualifiers = "h200dp")
    fun formScrollsFromADragOnAPicture() {
        val guide = guide("13800000003")
        guide.click(R.id.wg_action)
        val form = openNext(guide, AutonymPersonActivity::class.java)
        // On a 200 dp tall screen the form is longer than the window, so wg_parent has room to
        // scroll.
        val scroll = form.findViewById<View>(R.id.wg_parent)
        val picture = form.findViewById<View>(R.id.wg_iv_card_pos)
        // The drag starts at the picture's vertical centre. Ten moves of 10 px lift the finger 100
        // px in all, so the content should scroll down and leave scrollY positive.
        var y = picture.top + picture.height / 2f
        // Every event goes to the scrolling parent with down time and event time 0 and no meta
        // state, so the parent decides whether to take the gesture from the picture.
        fun touch(action: Int) = scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, picture.left + 1f, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        repeat(10) { y -= 10; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        assertTrue(scroll.scrollY > 0)
    }

    /** J11 for a new company: the ID and licence pictures go through the same camera, then the face step. */
    @Test
    fun newCompanyApplies() {
        // The member record is edited in place before login, and registerType 2 sends the guide to
        // the company form.
        @Suppress("UNCHECKED_CAST")
        (serverMember("13800000003") as MutableMap<String, Any?>)["registerType"] = 2   // registered as a company
        val guide = guide("13800000003")
        guide.click(R.id.wg_action)
        val form = openNext(guide, AutonymCompanyActivity::class.java)
        assertTrue(waitFor { form.text(R.id.wg_tell) == "13800000003" })
        // Pictures go in the order ID front, ID back, licence. imgs keeps that order, so imgs[2]
        // is the licence URL later matched to companyImg.
        for (id in listOf(R.id.wg_iv_card_pos, R.id.wg_iv_card_rela, R.id.wg_card_ml)) {
            form.click(id)
            givePicture(form)
        }
        assertTrue(waitFor { form.imgs.size == 3 })
        form.type(R.id.wg_name, "新用户")
        form.type(R.id.wg_card_no, "110101199001011235")
        form.type(R.id.wg_company_name, "新星科技有限公司")
        form.type(R.id.wg_code, "91110000000000000Z")
        form.click(R.id.wg_sure)

        grantCamera()
        openNext(form, OfflineFaceLivenessActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val auth = serverMember("13800000003")!!["auth"] as Map<String, Any?>
        assertEquals(2, serverMember("13800000003")!!["isAttestation"])
        assertEquals(form.imgs[2], auth["companyImg"])
    }

    /**
     * Reads the wg_tag line of an input field, where this screen shows a field's error or status
     * text.
     */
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
        // With the bank name empty, asking for a code only marks that field, and the server
        // records no code for the account number.
        screen.click(R.id.wg_btn_code)
        assertEquals("开户行名称不能为空", bankName.tag())
        assertEquals(null, StubServer.lastCode("6222000011112222"))

        bankName.setText("招商银行")
        screen.click(R.id.wg_btn_code)
        assertTrue(waitFor { screen.text(R.id.wg_btn_code) == "已获取银行流水" })
        // After a successful request the button text changes, the account field's tag names the
        // last four digits (2222 from 6222000011112222), and the next button is enabled.
        assertTrue(bankNo.tag().startsWith("已向尾号2222的账户打款"))
        assertTrue(screen.findViewById<View>(R.id.wg_next).isEnabled)
        // The two inputs take what the server issued: the code under the account number, and the
        // amount under the number followed by #amount.
        screen.findViewById<InputFormLayout>(R.id.wg_input_code).setText(code("6222000011112222"))
        screen.findViewById<InputFormLayout>(R.id.wg_input_rand_code).setText(code("6222000011112222#amount"))
        screen.click(R.id.wg_next)

        assertTrue(waitFor { lastToast() == "银联认证成功" })
        // The screen closes only after a delay, so 900 ms is advanced before isFinishing is
        // checked and bankVerified is read.
        advance(900)
        assertTrue(screen.isFinishing)
        assertEquals(1, serverMember("13800000005")!!["bankVerified"])
    }
}
