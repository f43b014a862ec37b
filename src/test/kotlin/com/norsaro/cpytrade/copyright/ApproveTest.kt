package com.norsaro.cpytrade.copyright

import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.ui.copyright.ApproveStatusActivity
import com.norsaro.cpytrade.ui.copyright.ECRApproveUserActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.ItemInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApproveTest {
    /**
     * The new member, after passing real-name authentication (the accounts area's job), opens
     * 我的 → 电子版权认证 and taps 补充信息.
     */
    private fun status(): Pair<ApproveStatusActivity, ECRApproveUserActivity> {
        attestedNewMember()
        val status = next<ApproveStatusActivity>(meTab().also { tap(it, R.id.wg_elec_approve_status) })
        assertTrue(waitFor { text(status, R.id.wg_as_tv_status) == "您尚未补充审核信息" })
        assertEquals("补充信息", text(status, R.id.wg_btn_info_fill))
        tap(status, R.id.wg_btn_info_fill)
        // The type argument of next is inferred from the declared Pair, so it expects an
        // ECRApproveUserActivity.
        return status to next(status)
    }

    /** J44: fill in the e-copyright real-name information; the status screen then shows it passed. */
    @Test
    fun fillInAndPass() {
        val (status, form) = status()
        com.norsaro.cpytrade.screenshot(form, "copyright-approve-user")
        // The person section is shown for this member's account type.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.wg_eu_person_bar).visibility)
        pick(form, R.id.wg_eu_per_select_area, 0, 0, 0)
        // The form joins the area with slashes, while the status screen later shows the same area
        // with dashes.
        assertEquals("中国/北京市/北京市", form.findViewById<ItemInputView>(R.id.wg_eu_per_select_area).text.toString())
        assertFalse(form.findViewById<View>(R.id.wg_submit).isEnabled)   // the card's dates are still missing
        tap(form, R.id.wg_eu_per_card_date)
        confirmPicker()   // from today
        confirmPicker()   // to today
        assertTrue(form.findViewById<View>(R.id.wg_submit).isEnabled)
        tap(form, R.id.wg_submit)
        assertTrue(waitFor { form.isFinishing })
        assertEquals("认证成功", toast())
        // The server records the member's register status as complete_real_name.
        assertEquals("complete_real_name", server("electronicCopyright/findrRegisterExtra").asJsonObject["status"].asString)

        backTo(status)
        // The status screen is only checked after returning to it, because it refreshes to show
        // the passed state.
        assertTrue(waitFor { text(status, R.id.wg_as_tv_status) == "您已通过信息认证" })
        assertEquals("中国-北京市-北京市", text(status, R.id.wg_pi_city))
    }
}
