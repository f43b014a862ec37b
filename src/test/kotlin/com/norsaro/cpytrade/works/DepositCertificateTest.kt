/*
 * Takes the first work in the 我的 works list through 一键存证. The test confirms the bill, pays it with
 * the trade password and checks the server's certificate list. It then reopens the work's row to
 * reach 存证详情 and saves its PDF. Each screen is opened from the Intent the previous one left, and
 * the test waits on a visible condition before acting on it.
 */
package com.norsaro.cpytrade.works

import android.widget.EditText
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.ip.SureCertInfoActivity
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.me.works.CertificateDescActivity
import com.norsaro.cpytrade.ui.me.works.WorksDepActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class DepositCertificateTest {

    /** J37: 一键存证 on a work confirms the bill, pays it from the balance; the certificate then opens and downloads as PDF. */
    @Test
    fun applyPayViewDownload() {
        login()
        grantStorage()
        val library = launch<WorksDepActivity>(fromMeTab(R.id.wg_my_zixuan))
        val works = library.get()
        clickRow(works.rv(R.id.wg_recycle), 0, R.id.wg_btn_applay)
        // Only peeks at the started Intent, so it stays in place for next(works) to take.
        waitFor { shadowOf(works).peekNextStartedActivity()?.component?.className == SureCertInfoActivity::class.java.name }

        val sure = start<SureCertInfoActivity>(next(works))
        waitFor { sure.v(R.id.wg_submit).isEnabled && sure.tv(R.id.wg_title).text.isNotEmpty() }
        assertEquals("我的原创插画", sure.tv(R.id.wg_title).text.toString())
        // The bill of 30.0 is the amount later paid from the balance.
        assertEquals("¥30.0", sure.tv(R.id.wg_bill_pay).text.toString())
        sure.v(R.id.wg_submit).performClick()
        waitFor { sure.isFinishing }

        val pay = start<PayActivity>(next(sure))
        pay.v(R.id.wg_btn_pay).performClick()
        // Setting the six digits in the password dialog's field is all the test does before
        // waiting for the pay screen to close; no confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.wg_ed_pass).setText("666666")
        waitFor { pay.isFinishing }
        val certs = server("certificate/MyCertificate?authStatus=1&page=1&limit=10").asJsonArray
        assertEquals("我的原创插画", certs[0].asJsonObject["workName"].asString)

        // The pause and resume is what the test relies on to refresh the list, so that the first
        // row's certDataStatus reads 1 and the same button leads to 存证详情.
        library.pause().resume()
        waitFor { works.mAdapter.data.firstOrNull()?.certDataStatus == 1 }
        clickRow(works.rv(R.id.wg_recycle), 0, R.id.wg_btn_applay)               // 存证详情
        val desc = start<CertificateDescActivity>(next(works))
        waitFor { desc.findViewById<android.view.View>(R.id.wg_down_pdf) != null }
        desc.v(R.id.wg_down_pdf).performClick()
        val pdf = File(desc.CERTI_DIR_PATH, "我的原创插画.pdf")
        expectToast("保存成功")
        // PDF files begin with the %PDF header, so this checks that the saved file is a PDF and
        // not just any text.
        assertTrue(pdf.readText().startsWith("%PDF"))
    }
}
