/*
 * Checks the works library a member reaches from the 我的 tab: what it lists, the detail screen a
 * row opens, switching the library to private, and refusing to edit a work that is on sale. The
 * visibility change is checked both on the server and in the user info the app keeps locally.
 */
package com.norsaro.cpytrade.works

import android.view.View
import android.support.v7.widget.RecyclerView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.rowButtons
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.works.WorkDescActivity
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class WorksDepTest {

    /** J35: 作品库 from the 我的 tab lists my works, opens one, and makes the library private. */
    @Test
    fun listOpenAndSetVisibility() {
        login()
        val works = start<WorksDepActivity>(fromMeTab(R.id.wg_my_zixuan))
        waitFor { works.mAdapter.data.isNotEmpty() }
        assertEquals(listOf("我的原创插画"), works.mAdapter.data.map { it.workName })
        val row = row(works.rv(R.id.wg_recycle), 0)
        assertTrue("编辑作品" in rowButtons(row))
        assertEquals(emptyList<String>(), rowButtons(row, answering = false))   // no second 产权证书 or 编辑作品 that does nothing

        // A click on the row itself, not on a button in it, opens the work's detail screen.
        clickRow(works.rv(R.id.wg_recycle), 0)
        val desc = start<WorkDescActivity>(next(works))
        waitFor { desc.tv(R.id.wg_title).text.isNotEmpty() }
        // The type reads as two category names joined by a slash.
        assertEquals("美术/插画", desc.tv(R.id.wg_type).text.toString())
        assertEquals(1, desc.mAdapter.data.size)

        works.findViewById<View>(R.id.wg_top_right).performClick()
        assertTrue(works.checkItemBar.mAdapter.data[1].isCheck)      // public now
        clickRow(works.checkItemBar.findViewById<RecyclerView>(R.id.wg_recycle), 0)                   // 私密
        // The server is polled until it reports the change, and then the locally kept user info
        // must follow it.
        waitFor { server("member/othersPerspectiveMemberInfo?memberId=-1").asJsonObject["isPublic"].asInt == 0 }
        assertTrue(waitFor { UserModel.getInstance().getUserInfoByLocal()?.isPublic == 0 })
    }

    @Test
    fun editIsRefusedWhileOnSale() {
        // This account's first work is on sale, so 编辑 must bring up a warning that says so instead
        // of the edit form.
        login("13800000002")
        val works = start<WorksDepActivity>(fromMeTab(R.id.wg_my_zixuan))
        clickRow(works.rv(R.id.wg_recycle), 0, R.id.wg_btn_cancel)        // 编辑 on a work that is on sale
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.toString().contains("在售"))
        // fromMeTab already took the library's Intent from the app-wide record, so null here means
        // the refused 编辑 started nothing.
        assertNull(shadowOf(works).nextStartedActivity)
    }
}
