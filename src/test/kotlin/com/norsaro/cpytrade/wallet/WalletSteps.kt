package com.norsaro.cpytrade.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.runStartedService
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity
import com.norsaro.cpytrade.ui.me.wallet.DealHisActivity
import com.norsaro.cpytrade.ui.me.wallet.MyWalletActivity
import com.norsaro.cpytrade.ui.other.LauncherActivity
import com.norsaro.cpytrade.waitFor
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The wallet screens as the app opens them, and what they show. */

/** The next screen [from] started, opened with the Intent it built. */
fun <T : Activity> nextController(from: Activity, cls: Class<T>): ActivityController<T> {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen was started")
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup()
}

fun <T : Activity> next(from: Activity, cls: Class<T>): T = nextController(from, cls).get()

/** Back on a screen after the one above it closed. */
fun <T : Activity> back(screen: ActivityController<T>): T = screen.pause().resume().get()

fun click(screen: Activity, id: Int) {
    screen.findViewById<View>(id).performClick()
    advance(10)
}

fun type(screen: Activity, id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)

fun text(screen: Activity, id: Int): String = screen.findViewById<TextView>(id).text.toString()

fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

/** The text of the newest toast (blankj's toasts carry it in their own view). */
fun toast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { textIn(it) }
}

private fun textIn(view: View): String? = when (view) {
    is TextView -> view.text?.toString()?.takeIf { it.isNotEmpty() }
    is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { textIn(view.getChildAt(it)) }.firstOrNull()
    else -> null
}

/** Waits for the toast [msg]. */
fun toasted(msg: String): Boolean = waitFor { toast() == msg }


fun member(id: Int): Map<String, Any?> = serverTable("members").first { (it["memberId"] as Number).toInt() == id }

fun num(v: Any?): Double = (v as Number).toDouble()

/** 交易明细 from the wallet, once its [rows] records are listed. */
fun openHistory(wallet: MyWalletActivity, rows: Int = 2): DealHisActivity {
    click(wallet, R.id.wg_btn_deal)
    val his = next(wallet, DealHisActivity::class.java)
    assertTrue(waitFor { his.mAdapter.data.size == rows })
    return his
}

/** Taps the history's record [tradeNo] and returns its 记录详情 once loaded. */
fun openRecord(his: DealHisActivity, tradeNo: String): DealDescActivity {
    row(his.mRecycleView, his.mAdapter.data.indexOfFirst { it.tradeNo == tradeNo }).performClick()
    val desc = next(his, DealDescActivity::class.java)
    assertTrue(waitFor { text(desc, R.id.wg_deal_no) == tradeNo })
    return desc
}

/** The values of 记录详情 that show; each stands in its labelled row, so it shows only with that row. */
fun shownValues(desc: Activity): List<Int> = listOf(R.id.wg_shop_desc, R.id.wg_tv_method, R.id.wg_inc_money, R.id.wg_tv_sermoney,
    R.id.wg_tv_withdraw, R.id.wg_tv_bank, R.id.wg_tv_trans_price).filter { desc.findViewById<View>(it).isShown }

/** Logs in and starts the program on its tabs. */
fun startLoggedIn(phone: String = "13800000001"): MainActivity {
    login(phone)
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    runStartedService(launcher)
    advance(1100)
    return next(launcher, MainActivity::class.java)
}

/** The 我的 tab. */
fun meTab(main: MainActivity): MainActivity {
    main.wg_bottom.getChildAt(4).performClick()
    advance(100)
    return main
}

/** Logs in, starts the program and opens 我的 → 钱包, as the app does; waits for the balances. */
fun openWallet(phone: String = "13800000001"): ActivityController<MyWalletActivity> {
    val main = meTab(startLoggedIn(phone))
    main.findViewById<View>(R.id.wg_wallet).performClick()
    val wallet = nextController(main, MyWalletActivity::class.java)
    waitFor { text(wallet.get(), R.id.wg_remain_money).any { it.isDigit() } }
    return wallet
}
