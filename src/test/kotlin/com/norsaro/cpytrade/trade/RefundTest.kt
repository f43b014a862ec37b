/*
 * Follows the buyer's refund of a paid order from start to end. The test applies from the order
 * detail, edits the reason through WriteContentActivity via writeBack, then cancels. After each
 * step it asserts the order status and refund text on the server, and it also saves a screenshot
 * of the apply screen.
 */
package com.norsaro.cpytrade.trade

import android.view.View
import android.widget.EditText
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.order.buy.ApplyRefundActivity
import com.norsaro.cpytrade.ui.order.buy.BuyRefundDescActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RefundTest {

    /**
     * Reads the newest refund entry of the order, the one the last apply or edit wrote.
     */
    private fun reason(id: Int) = refunds(id).last()["refundExplain"]

    /** J30: apply for a refund of a paid order as the buyer, then edit the reason and cancel the refund. */
    @Test
    fun applyEditAndCancelARefund() {
        login()
        val id = paidOrder()
        tap(openBuyOrder(id), R.id.wg_cancel_quite)
        val apply = next<ApplyRefundActivity>()
        // The refundable amount loads asynchronously; it equals the whole 1250 paid.
        waitFor { text(apply, R.id.wg_ar_refund_price) == "¥1250.0" }
        com.norsaro.cpytrade.screenshot(apply, "trade-apply-refund")
        // Submit stays disabled until a reason is typed.
        assertFalse(apply.findViewById<View>(R.id.wg_btn_submit).isEnabled)
        apply.findViewById<EditText>(R.id.wg_refund_content).setText("不想要了")
        tap(apply, R.id.wg_btn_submit)
        val refund = waitNext<BuyRefundDescActivity>()
        // Status 6 is the same value that refunding() waits for after applying.
        assertEquals(6, status(id))

        tap(refund, R.id.wg_rigth_btn)
        // The right button starts the text screen for a result; writeBack returns the new reason
        // to it.
        writeBack(refund, "重复购买")
        assertToast("修改退款成功")
        assertEquals("重复购买", reason(id))

        tap(refund, R.id.wg_left_btn)
        confirm()
        assertToast("撤销退款处理成功")
        // Cancelling puts the order back to status 2, where payment left it.
        assertEquals(2, status(id))
    }
}
