/*
 * Drives the assessor profile form from start to finish on a Robolectric-run app. The test logs in
 * and follows the H5 page's applyForAssessment link into the form. It fills two dates-and-choices
 * fields, a school, two awards with uploaded certificates and one influence entry, then saves.
 * After saving it checks the toast, that the screen finishes, and that the locally stored user now
 * has assessMemberStatus 1. It then reopens the form through Settings and checks that the entered
 * values come back.
 */
package com.norsaro.cpytrade.assess

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.bean.Award
import com.norsaro.cpytrade.bean.Influence
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.SettingActivity
import com.norsaro.cpytrade.ui.worksassess.AssessUserInfoActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.ItemInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssessorInfoTest {

    /** The assessor's own data (part of J47): saved from the H5 page's first-time link, shown again from Settings. */
    @Test
    fun assessorProfileSavedAndShownAgain() {
        login()
        val form = open(evaluationPage("applyForAssessment"), AssessUserInfoActivity::class.java)
        // The name is not typed; it is filled from the logged-in user's data. Waiting for it means
        // the form's first load has finished before any field is changed.
        assertTrue(waitFor { form.input(R.id.wg_aui_name).text.toString() == "张小明" })
        com.norsaro.cpytrade.screenshot(form, "assess-assessor-info")
        form.findViewById<View>(R.id.wg_aui_birthday).performClick()
        // Accepts the date the picker already shows; no later assertion reads the birthday.
        confirmDatePicker()
        form.findViewById<View>(R.id.wg_aui_edu).performClick()
        chooseInSheet("本科")
        form.findViewById<View>(R.id.wg_aui_work_time).performClick()
        chooseInSheet("4~8年")
        form.input(R.id.wg_aui_school).editText.setText("美术学院")
        val awards = form.findViewById<RecyclerView>(R.id.wg_awards_recycle)
        for ((i, award) in listOf("插画金奖" to "国家级", "全国美展" to "入选").withIndex()) {
            // For the second award its row does not exist yet. Data position 1 therefore resolves
            // to the layout position of the list's footer, and clickRow taps the footer's add
            // control there.
            if (i > 0) clickRow(awards, i, R.id.wg_lf_left)                   // the footer adds a row
            (rowView(awards, i, R.id.wg_award_name) as ItemInputView).editText.setText(award.first)
            (rowView(awards, i, R.id.wg_award_class) as ItemInputView).editText.setText(award.second)
            clickRow(awards, i, R.id.wg_award_img)
            pickImage(form, "award$i.png")
            // Waits until the certificate upload sets awardsCertUrl on row i, so no new row is
            // added and Save is not pressed while an upload is still running.
            waitFor { rows<Award>(awards)[i].awardsCertUrl.isNotEmpty() }
        }
        val impact = form.findViewById<RecyclerView>(R.id.wg_effect_recycle)
        (rowView(impact, 0, R.id.wg_dync_title) as EditText).setText("插画协会会员")
        form.findViewById<View>(R.id.wg_top_right).performClick()              // 保存
        assertTrue(toastShown("保存成功"))
        // The finishing check runs only after 300 ms have been advanced, because the screen is not
        // expected to close at the moment the toast appears.
        advance(300)
        assertTrue(form.isFinishing)
        assertTrue(waitFor { UserModel.getInstance().getUserInfoByLocal()?.assessMemberStatus == 1 })

        val main = meTab()
        main.findViewById<View>(R.id.wg_setting).performClick()
        val setting = open(main, SettingActivity::class.java)
        setting.findViewById<View>(R.id.wg_as_assess_info).performClick()
        val again = open(setting, AssessUserInfoActivity::class.java)
        // Only the school field is waited for. The assertions after it read without waiting, so
        // they rely on the rest of the profile having arrived with it.
        assertTrue(waitFor { again.input(R.id.wg_aui_school).text.toString() == "美术学院" })
        assertEquals("本科", again.input(R.id.wg_aui_edu).text.toString())
        assertEquals("4~8年", again.input(R.id.wg_aui_work_time).text.toString())
        val shown = rows<Award>(again.findViewById(R.id.wg_awards_recycle))
        // Each award is joined into "name class", so one assertion checks both rows and their
        // order.
        assertEquals(listOf("插画金奖 国家级", "全国美展 入选"), shown.map { "${it.awardsName} ${it.awardsClass}" })
        assertEquals("插画协会会员", rows<Influence>(again.findViewById(R.id.wg_effect_recycle))[0].influenceName)
    }
}
