/*
 * Follows an appraisal appointment from the bottom bar's centre menu to the form, the appointment
 * list and its detail screen, then checks the stored remark on the server. choose() answers each
 * choice field: it opens the list screen the form started for a result and clicks one named row
 * per level. It then hands the list's result back to the form. Submit is enabled only once an area
 * has been chosen. The detail screen shows the purpose, the area and the status read back from the
 * server.
 */
package com.norsaro.cpytrade.assess

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.bean.AsseItem
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.ui.other.SelectListFragment
import com.norsaro.cpytrade.ui.worksassess.AssessDescActivity
import com.norsaro.cpytrade.ui.worksassess.AssessList02Activity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksInfo02Activity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class AppraisalAppointmentTest {

    /** The form behind "评估" of the centre menu. */
    private fun appointmentForm(): AssessWorksInfo02Activity {
        login()
        val main = start(MainActivity::class.java, null)
        advance(100)
        // The bottom bar's third child opens a menu dialog, and its wg_menu_price entry starts the
        // appointment form.
        main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(2).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.wg_menu_price).performClick()
        return open(main, AssessWorksInfo02Activity::class.java)
    }

    /** Walks the choice list [form] opened through [names], one level each, and hands the result back. */
    private fun choose(form: AssessWorksInfo02Activity, vararg names: String) {
        // The pending request is read first, so its intent can be paired with the list's result
        // when that is handed back.
        val asked = shadowOf(form).nextStartedActivityForResult
        val select = open(form, SelectListActivity::class.java)
        // Each name picks a row at the next level once that fragment's rows have arrived. For the
        // area, 北京市, 北京市 and 朝阳区 take three levels, and the list finishes after the last.
        names.forEachIndexed { level, name ->
            val list = (select.fragmentData[level] as SelectListFragment).view!!.findViewById<RecyclerView>(R.id.wg_recycle)
            waitFor { rows<Nodes>(list).isNotEmpty() }
            clickRow(list, rows<Nodes>(list).indexOfFirst { it.name == name })
            advance(500)
        }
        assertTrue(select.isFinishing)
        shadowOf(form).receiveResult(asked.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
    }

    /** J48: an appraisal appointment is asked for from the centre menu, then found in the list and its detail. */
    @Test
    fun appointmentSubmittedThenListed() {
        val form = appointmentForm()
        val submit = form.findViewById<View>(R.id.wg_btn_next)
        form.findViewById<View>(R.id.wg_awi_mudi).performClick()
        choose(form, "融资质押")
        // With only the purpose chosen, submit stays disabled.
        assertFalse(submit.isEnabled)                                            // no area yet
        form.findViewById<View>(R.id.wg_awi_area).performClick()
        choose(form, "北京市", "北京市", "朝阳区")
        assertTrue(submit.isEnabled)
        // The chosen area levels are joined with slashes on the form.
        assertEquals("北京市/北京市/朝阳区", form.text(R.id.wg_awi_area))
        // The text fields are set directly on their views.
        form.findViewById<TextView>(R.id.wg_awi_work_name).text = "我的原创插画"
        form.findViewById<TextView>(R.id.wg_awi_applay_person).text = "张小明"
        form.findViewById<TextView>(R.id.wg_awi_phone).text = "13800000001"
        form.findViewById<TextView>(R.id.wg_assess_desc).text = "拟用于质押融资"
        submit.performClick()
        assertTrue(toastShown("提交成功"))

        // A successful submit opens the appointment list, where the first tab's list is read and
        // its first row opened.
        val list = open(form, AssessList02Activity::class.java)
        val all = tabList(list, 0, R.id.wg_recyle)
        waitFor { rows<AsseItem>(all).isNotEmpty() }
        clickRow(all, 0)
        val desc = open(list, AssessDescActivity::class.java)
        assertTrue(waitFor { desc.text(R.id.rd_tv_title) == "我的原创插画" })
        assertEquals("融资质押", desc.text(R.id.rd_tv_name))
        // The detail screen shows the area without separators in its rd_tv_phone view, and the new
        // appointment's status as 待受理.
        assertEquals("北京市北京市朝阳区", desc.text(R.id.rd_tv_phone))
        assertEquals("待受理", desc.text(R.id.rd_tv_status))
        // The server's first page for status 0 holds the remark typed on the form.
        val held = server("evaluation/queryListByPage?status=0&page=1").getAsJsonArray("data")
        assertEquals("拟用于质押融资", held[0].asJsonObject.get("remark").asString)
    }
}
