/*
 * Checks where a tapped push notification leads. tap() builds the JPush RECEIVE_MESSAGE broadcast
 * with a notificationExtras JSON string, asks the package manager for the one receiver declared
 * for it, calls that receiver's onReceive directly and returns the Intent it then started on the
 * application. Tests either open that Intent as the target screen or just read its component.
 */
package com.norsaro.cpytrade.msg

import android.content.BroadcastReceiver
import android.content.Intent
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity
import com.norsaro.cpytrade.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class PushTest {

    /**
     * A getter, so each use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Delivers a tapped notification with these extras as the push service does (to the receiver the manifest
     * declares for its action), and returns the screen it started.
     */
    private fun tap(extras: String): Intent {
        // setPackage limits the lookup below to this app's own receivers.
        val intent = Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.packageName).putExtra("notificationExtras", extras)
        // single() fails unless exactly one receiver is declared for the action; its class name is
        // then instantiated by reflection.
        val declared = app.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo.name
        (Class.forName(declared).newInstance() as BroadcastReceiver).onReceive(app, intent)
        // Peeking first lets the wait pass without taking the Intent, which the next line then
        // takes.
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity() != null })
        return shadowOf(app).nextStartedActivity
    }

    /** J59: a trade-record push opens that record's details, read from the server. */
    @Test
    fun tradeRecordPushOpensTheRecord() {
        login()
        // The receiver reads the record's details from the object under "constant": action, title
        // and orderNo.
        val push = JSONObject().put("action", "transaction_record").put("title", "交易完成").put("orderNo", "T20240101000002")
        val record = open(tap(JSONObject().put("constant", push).toString()), DealDescActivity::class.java)
        // The order number appears only once the server has answered, hence the wait.
        assertTrue(waitFor { record.findViewById<TextView>(R.id.wg_deal_no).text.toString() == "T20240101000002" })
        assertEquals("购买《原创背景音乐》授权", record.findViewById<TextView>(R.id.wg_shop_desc).text.toString())
    }

    @Test
    fun unreadableExtrasOpenTheMainScreen() {
        // "{}" has no "constant" object, and the receiver then starts MainActivity.
        assertEquals(MainActivity::class.java.name, tap("{}").component!!.className)
    }
}
