/*
 * A seller rates the buyer of completed order 1, then views that order's reviews. The detail
 * screen is opened from the Intent that SellOrderDescActivity.launcher starts, keeping the
 * controller so the test can pause and resume it as when coming back from another screen. The
 * scores table confirms what was stored, and the reviews list must then hold the new review beside
 * the existing one.
 */
package com.norsaro.cpytrade.trade

import android.support.v7.widget.RecyclerView
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.order.AssesssmentDescActivity
import com.norsaro.cpytrade.ui.order.sell.SellOrderDescActivity
import com.norsaro.cpytrade.ui.other.PublishCommentActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class CommentTest {

    /** J33: the seller rates the buyer of a completed order, then views the order's reviews. */
    @Test
    fun rateACompletedOrderAndViewItsReviews() {
        login("13800000002")
        // launcher is called with the application as context, so started() takes the Intent from
        // the application.
        SellOrderDescActivity.launcher(RuntimeEnvironment.getApplication(), 1)
        val screen = open(SellOrderDescActivity::class.java, started())
        val desc = screen.get()
        // orderDesc stays null until the server's detail arrives; the texts checked below depend
        // on it.
        waitFor { desc.orderDesc != null }
        assertEquals("交易成功", text(desc, R.id.wg_order_action_info))
        tap(desc, R.id.wg_rigth_btn)
        val publish = next<PublishCommentActivity>()
        assertEquals("张小明", text(publish, R.id.wg_name))
        rate(publish.findViewById(R.id.wg_total_rating), 4)
        rate(publish.findViewById(R.id.wg_attitude_rating), 5)
        rate(publish.findViewById(R.id.wg_work_rating), 3)
        publish.findViewById<EditText>(R.id.wg_coment_content).setText("付款很及时")
        // 付款很及时 is 5 characters, so the counter reads 5 of its 200.
        assertEquals("5/200", text(publish, R.id.wg_conent_count))
        tap(publish, R.id.wg_sumbit)
        assertToast("评价成功")
        // The newest score carries 卖家 as the rater's role, the overall rating of 4 as
        // compositeScore, and the typed text in conent.
        val score = serverTable("scores").last()
        assertEquals("卖家", score["roleName"])
        assertEquals(4.0, num(score["compositeScore"]), 0.0)
        assertEquals("付款很及时", score["conent"])

        // Pausing and resuming the controller makes the detail read the order again, as after
        // returning from the publish screen.
        screen.pause().resume()          // back on the detail
        // Once isComment is 1, the same right button opens the reviews instead of the publish
        // screen.
        waitFor { desc.orderDesc?.isComment == 1 }
        tap(desc, R.id.wg_rigth_btn)
        val reviews = next<AssesssmentDescActivity>()
        val list = reviews.findViewById<RecyclerView>(R.id.wg_recyle)
        // Two reviews are expected; the new one is the second row.
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        assertEquals("付款很及时", text(row(list, 1), R.id.wg_ip_content))
    }
}
