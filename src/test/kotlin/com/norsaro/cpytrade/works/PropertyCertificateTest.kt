/*
 * Uploads a certificate picture for the first work through 权益确权 and its guide. The server then
 * reports the upload with auditStatus 1. The test finds it on the 审核通过 page of 我的证书 and checks
 * that tapping an approved certificate's upload area starts nothing. Storage is granted first
 * because the picture is picked from a file.
 */
package com.norsaro.cpytrade.works

import android.support.v7.widget.RecyclerView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.me.MyCredesActivity
import com.norsaro.cpytrade.ui.me.fragment.MyCredesFragment
import com.norsaro.cpytrade.ui.me.works.ApplayCertGuiteActivity
import com.norsaro.cpytrade.ui.me.works.UploadCertActivity
import com.norsaro.cpytrade.ui.me.works.WorksDepActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class PropertyCertificateTest {

    /** J38: 权益确权 → 已有证书上传 sends a certificate picture; 我的证书 lists it as approved, and it can no longer be replaced. */
    @Test
    fun uploadCertificateAndListIt() {
        login()
        grantStorage()
        val works = start<WorksDepActivity>(fromMeTab(R.id.wg_my_zixuan))
        // The 权益确权 button inside the first row, not the row itself, opens the guide.
        clickRow(works.rv(R.id.wg_recycle), 0, R.id.wg_btn_cert)
        val guide = start<ApplayCertGuiteActivity>(next(works))
        guide.findViewById<android.view.View>(R.id.wg_btn_cert).performClick()

        val upload = start<UploadCertActivity>(next(guide))
        upload.v(R.id.wg_upload_img).performClick()
        pick(upload, pictureFile("certificate.png"))
        expectToast("上传成功")
        val credes = server("works/queryCertList?auditStatus=-1&page=1").asJsonArray
        // The upload comes back with auditStatus 1, which is why the test then opens the 审核通过
        // page.
        assertEquals(1, credes[0].asJsonObject["auditStatus"].asInt)

        works.v(R.id.wg_awd_my_certi_logo).performClick()
        val mine = start<MyCredesActivity>(next(works))
        // The page is chosen by its title rather than by index; first throws if no page is titled
        // 审核通过.
        mine.vp(R.id.wg_viewpager).currentItem = (0 until mine.vp(R.id.wg_viewpager).adapter!!.count)
            .first { mine.vp(R.id.wg_viewpager).adapter!!.getPageTitle(it) == "审核通过" }
        val page = shown(mine, MyCredesFragment::class.java)
        val list = page.requireView().findViewById<RecyclerView>(R.id.wg_recycle)
        // Waits for both an item and its view holder, because the row's view is read next.
        waitFor { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(texts(list.findViewHolderForAdapterPosition(0)!!.itemView).contains("我的原创插画"))
        clickRow(list, 0, R.id.wg_iil_iv)
        val again = start<UploadCertActivity>(next(mine))
        again.v(R.id.wg_upload_img).performClick()                 // an approved certificate stays as it is
        // A null next Intent shows that the tap opened no picker for the approved certificate.
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
