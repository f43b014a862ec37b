/*
 * Sends a 产权申请 from the 我的 tab and reads it back. The test picks the first service, fills the
 * contact fields and chooses a work on SelectWorksActivity. It checks the submit button is off
 * until both the contacts and a work are set. The new record is then read from the server and from
 * 登记记录 and its detail screen, which is reached through a second apply screen.
 */
package com.norsaro.cpytrade.works

import android.support.v7.widget.RecyclerView
import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.me.ProductApplyActivity
import com.norsaro.cpytrade.ui.me.ProductRecordActivity
import com.norsaro.cpytrade.ui.me.ProductRecordDescActivity
import com.norsaro.cpytrade.ui.me.fragment.ProducRecordtListFragment
import com.norsaro.cpytrade.ui.me.fragment.ProductApplyListFragment
import com.norsaro.cpytrade.ui.me.works.ApplayKnowProveActivity
import com.norsaro.cpytrade.ui.me.works.SelectWorksActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class PropertyApplyTest {

    /** J39: 产权申请 from the 我的 tab: a service, a work and the contacts are sent; 登记记录 shows the record and its detail. */
    @Test
    fun applyAndSeeRecord() {
        login()
        val apply = start<ProductApplyActivity>(fromMeTab(R.id.wg_applay_konw))
        val services = shown(apply, ProductApplyListFragment::class.java)
        waitFor { services.mAdapter.data.isNotEmpty() }
        assertEquals("美术作品登记", services.mAdapter.data[0].propertyApplyName)
        // Row 0 is the 美术作品登记 service asserted just above, and its category path appears on the
        // next screen.
        clickRow(services.requireView().findViewById<RecyclerView>(R.id.wg_recycle), 0)

        val prove = start<ApplayKnowProveActivity>(next(apply))
        assertEquals("版权登记/美术作品/美术作品登记", prove.tv(R.id.wg_ip_str).text.toString())
        assertFalse(prove.v(R.id.wg_sure).isEnabled)              // an empty form
        prove.tv(R.id.wg_name).setText("张小明")
        prove.tv(R.id.wg_ed_tell).setText("13800000001")
        prove.tv(R.id.wg_ed_email).setText("ming@example.com")
        // Filled contacts alone do not enable submission; a work must also be chosen.
        assertFalse(prove.v(R.id.wg_sure).isEnabled)              // no work yet
        prove.v(R.id.wg_ed_title).performClick()
        val pickWork = start<SelectWorksActivity>(next(prove))
        clickRow(pickWork.rv(R.id.wg_recycle), 0)
        // The picked work reaches the form only once the selection is handed back, after which its
        // title fills the work field.
        answer(prove, pickWork)
        assertEquals("我的原创插画", prove.tv(R.id.wg_ed_title).text.toString())
        assertTrue(prove.v(R.id.wg_sure).isEnabled)
        prove.v(R.id.wg_sure).performClick()
        expectToast("已提交申请")
        // The record is read back with applyStatus=0, the same state the detail screen later shows
        // as 待处理.
        assertEquals("张小明", server("property/recordList?page=1&limit=15&applyStatus=0")
            .asJsonArray[0].asJsonObject["contactPersonName"].asString)

        // A new apply screen is opened from the tab so that its top-right button leads to 登记记录.
        val again = start<ProductApplyActivity>(fromMeTab(R.id.wg_applay_konw))
        again.findViewById<View>(R.id.wg_top_right).performClick()
        val records = start<ProductRecordActivity>(next(again))
        val list = shown(records, ProducRecordtListFragment::class.java)
        waitFor { list.mAdapter.data.isNotEmpty() }
        clickRow(list.requireView().findViewById<RecyclerView>(R.id.wg_recycle), 0)
        val desc = start<ProductRecordDescActivity>(next(records))
        waitFor { desc.tv(R.id.wg_title).text.isNotEmpty() }
        assertEquals("我的原创插画", desc.tv(R.id.wg_title).text.toString())
        assertEquals("待处理", desc.tv(R.id.wg_status).text.toString())
    }
}
