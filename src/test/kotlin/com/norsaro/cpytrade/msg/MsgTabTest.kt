/*
 * Drives the 消息 tab end to end against the local server: openTab(3) logs in and selects the tab,
 * the test waits for the private-message list, then clicks each entry in turn and checks both the
 * screen it starts and what the server's tables hold afterwards. Every click is paired with
 * next(main, ...), which takes main's next started Intent, so clicks and next calls must stay in
 * the same order. NATIVE graphics mode lets the screenshot call render real pixels.
 */
package com.norsaro.cpytrade.msg

import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.msg.CommentMsgActivity
import com.norsaro.cpytrade.ui.msg.DealMsgActivity
import com.norsaro.cpytrade.ui.msg.MsgFragment
import com.norsaro.cpytrade.ui.msg.NoticeMsgActivity
import com.norsaro.cpytrade.ui.msg.ParseMsgActivity
import com.norsaro.cpytrade.ui.msg.SysMsgActivity
import com.norsaro.cpytrade.waitFor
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
class MsgTabTest {

    /** J58: the 消息 tab lists private messages; its entries open comments, notices, system notices, deals and likes. */
    @Test
    fun messageListsShowWhatTheServerHolds() {
        val main = openTab(3)
        // single() fails unless exactly one MsgFragment is attached, so it also checks that the
        // tab click added the fragment.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MsgFragment>().single()
        // tab.view!! needs the fragment's view to exist; waitFor keeps polling until the server's
        // reply has been drawn, and assertTrue fails if it gives up.
        assertTrue(waitFor { "您好，插画集可以议价吗？" in texts(tab.view!!) })
        com.norsaro.cpytrade.screenshot(main, "msg-tab")
        // Loading the list marks the server's only chat as read (isRead 1); single() also fails if
        // the table holds more or fewer rows.
        assertEquals(1, serverTable("chats").single()["isRead"])

        tab.mHeandView.findViewById<View>(R.id.wg_name).performClick()
        val mine = next(main, CommentMsgActivity::class.java)
        assertTrue(waitFor { "画风很喜欢，期待更多作品！" in texts(mine.window.decorView) })
        tab.mHeandView.findViewById<View>(R.id.wg_send_comment).performClick()
        // Both header entries open the same screen class, so the second next() must run after the
        // first has taken its Intent.
        val onMine = next(main, CommentMsgActivity::class.java)       // the person owns no IPs: nobody commented on them
        // Waiting for loaded() first makes the empty adapter below mean the server sent no rows,
        // not that the reply had not arrived.
        assertTrue(waitFor { loaded(onMine) } && "评论提醒" in texts(onMine.window.decorView))
        assertEquals(0, onMine.mAdapter.data.size)

        main.findViewById<View>(R.id.wg_btn_notice).performClick()
        val notices = next(main, NoticeMsgActivity::class.java)
        assertTrue(waitFor { "交易完成通知" in texts(notices.window.decorView) })
        // Opening the notices marks the server's only notice as read (msgStatus 1).
        assertEquals(1, serverTable("notices").single()["msgStatus"])

        main.findViewById<View>(R.id.wg_btn_sys).performClick()
        val sys = next(main, SysMsgActivity::class.java)
        assertTrue(waitFor { "平台升级公告" in texts(sys.window.decorView) })
        // The list shows 平台升级公告, yet its first row is 版权交易规则更新, so this pins the order the server
        // sends.
        assertEquals("版权交易规则更新", sys.mAdapter.data[0].noticeTitle)

        main.findViewById<View>(R.id.wg_btn_deal_msg).performClick()
        assertEquals(0, next(main, DealMsgActivity::class.java).mAdapter.data.size)
        tab.mHeandView.findViewById<View>(R.id.wg_btn_parse).performClick()
        assertEquals(0, next(main, ParseMsgActivity::class.java).mAdapter.data.size)
    }
}
