/*
 * Tests the 我的发布的 list of IPs for the account with phone 13800000002. One test takes an IP off
 * sale and puts it back. The other forces the IP into the rejected state and walks through its
 * three buttons. The status helper reads the server's own list, so each change is checked on the
 * server and again in the page's adapter. Rows are found by landmark name, and clicks go to
 * buttons inside a row.
 */
package com.norsaro.cpytrade.works

import android.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.ip.IpManageActivity
import com.norsaro.cpytrade.ui.main.UploadWorkDepActivity
import com.norsaro.cpytrade.ui.ip.PublishIPActivity
import com.norsaro.cpytrade.ui.ip.fragment.IpManListFragment
import com.norsaro.cpytrade.ui.ip.fragment.PublishIpFragment
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IpManageTest {

    /**
     * Uses first, which throws NoSuchElementException if no IP has that name, so a missing IP
     * fails the test here rather than later.
     */
    private fun status(name: String) = server("landmark/LandmarkOVlist?ipStatus=-1&tranMode=-1&page=1&limit=15")
        .asJsonArray.map { it.asJsonObject }.first { it["landmarkName"].asString == name }["ipStatus"].asInt

    /** J41: 我发布的 from the 我的 tab lists my IPs; one is taken off sale and put back on sale. */
    @Test
    fun takeOffAndPutBackOnSale() {
        login("13800000002")
        val screen = start<IpManageActivity>(fromMeTab(R.id.wg_ip_manage))
        val page = shown(screen, IpManListFragment::class.java)
        // This account holds five IPs; after the delete in the second test, the server list holds
        // four.
        waitFor { page.mAdapter.data.size == 5 }
        com.norsaro.cpytrade.screenshot(screen, "works-ip-manage")
        // indexOfFirst gives -1 if the name is missing, and the row clicks below would then fail.
        val row = page.mAdapter.data.indexOfFirst { it.landmarkName == "山海经插画集" }
        val list = page.requireView().findViewById<RecyclerView>(R.id.wg_recyle)

        clickRow(list, row, R.id.wg_btn_xiajia)                        // 下架
        expectToast("操作成功")
        // Taking the IP off sale sets its status to 8 on the server; putting it back sets 7.
        assertEquals(8, status("山海经插画集"))
        // The adapter row is checked on its own, apart from the server value read just above.
        assertTrue(waitFor { page.mAdapter.data[row].ipStatus == 8 })

        clickRow(list, row, R.id.wg_btn_muli_action)                   // 重新上架
        waitFor { page.mAdapter.data[row].ipStatus == 7 }
        assertEquals(7, status("山海经插画集"))
    }

    /** J41: a rejected IP shows 删除, 重新编辑 and 交易设置 (the trade bar is hidden); 交易设置 opens its trade settings, 重新编辑 the work's edit form, 删除 removes it. */
    @Test
    fun rejectedIpIsSetUpOrDeleted() {
        login("13800000002")
        // the server's audit rejects it: no call of the app does that
        serverTable("ips").first { it["landmarkName"] == "山海经插画集" }["ipStatus"] = 4
        val screen = start<IpManageActivity>(fromMeTab(R.id.wg_ip_manage))
        val page = shown(screen, IpManListFragment::class.java)
        waitFor { page.mAdapter.data.size == 5 }
        val row = page.mAdapter.data.indexOfFirst { it.landmarkName == "山海经插画集" }
        val list = page.requireView().findViewById<RecyclerView>(R.id.wg_recyle)
        clickRow(list, row, R.id.wg_btn_edit_price)                    // 交易设置
        val item = list.findViewHolderForAdapterPosition(row)!!.itemView
        // Of the option bar, 删除, the multi-action button and 交易设置, only the option bar is hidden
        // for this rejected IP.
        assertEquals(listOf(false, true, true, true), listOf(R.id.wg_option_bar, R.id.wg_btn_del, R.id.wg_btn_muli_action, R.id.wg_btn_edit_price).map { item.findViewById<View>(it).isShown })
        assertEquals("重新编辑", item.findViewById<TextView>(R.id.wg_btn_muli_action).text.toString())

        // The 交易设置 tap above started PublishIPActivity, whose form shows the IP's last price of
        // 1200.0 once loaded.
        val settings = start<PublishIPActivity>(next(screen))
        val form = settings.supportFragmentManager.findFragmentById(R.id.wg_publish_fragment) as PublishIpFragment
        assertTrue(waitFor { form.requireView().findViewById<TextView>(R.id.wg_ed_lastprice).text.toString() == "1200.0" })

        clickRow(list, row, R.id.wg_btn_muli_action)                   // 重新编辑, after its warning
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Peeking leaves the Intent in place, so next(screen) can still read its component.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(UploadWorkDepActivity::class.java.name, next(screen).component?.className)

        clickRow(list, row, R.id.wg_btn_del)                           // 删除
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { page.mAdapter.data.none { it.landmarkName == "山海经插画集" } })
        // Five IPs less the deleted one leaves four.
        assertEquals(4, server("landmark/LandmarkOVlist?ipStatus=-1&tranMode=-1&page=1&limit=15").asJsonArray.size())
    }
}
