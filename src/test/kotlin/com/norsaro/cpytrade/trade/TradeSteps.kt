package com.norsaro.cpytrade.trade

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.dialog
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.typeTradePassword
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.me.MyJoinIPActivity
import com.norsaro.cpytrade.ui.market.SumbitOrderActivity
import com.norsaro.cpytrade.ui.order.buy.ApplyRefundActivity
import com.norsaro.cpytrade.ui.order.buy.BuyOrderDescActivity
import com.norsaro.cpytrade.ui.order.sell.SellOrderDescActivity
import com.norsaro.cpytrade.ui.other.WriteContentActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The trade screens as the app opens them, and what they show. */

fun <T : Activity> open(cls: Class<T>, intent: Intent): ActivityController<T> {
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup()
}

/** The screen the app started last (from any screen), opened with the Intent it built. */
inline fun <reified T : Activity> next(): T = open(T::class.java, started()).get()

fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?: throw AssertionError("no screen was started")

/** IP detail as the lists open it; waits for the IP to load. */
fun openIp(id: Int): ActivityController<IPDescriptionActivity> {
    IPDescriptionActivity.launcher(RuntimeEnvironment.getApplication(), id)
    val c = open(IPDescriptionActivity::class.java, started())
    waitFor { text(c.get(), R.id.wg_ip_name).isNotEmpty() }
    return c
}

/** The detail's bottom buy button: the app restarts the detail (single top) with the join action. */
fun tapBuy(ip: ActivityController<IPDescriptionActivity>) {
    tap(ip.get(), R.id.wg_btn_buy)
    ip.newIntent(started())
    advance(100)
}

/** Buys IP [id] as J26 does (detail → buy → order screen → submit) and returns the payment screen. */
fun orderIp(id: Int): PayActivity {
    val ip = openIp(id)
    tapBuy(ip)
    val submit = waitNext<SumbitOrderActivity>()
    tap(submit, R.id.wg_btn_sumbit)
    return waitNext()
}

/** Pays on the payment screen from the balance with the trade password. */
fun payFromBalance(pay: PayActivity) {
    tap(pay, R.id.wg_btn_pay)
    typeTradePassword("666666")
    waitFor { pay.isFinishing }
}

/** The logged-in buyer orders IP [id] and pays it (J26, J28); returns the order id. */
fun paidOrder(id: Int = 1): Int {
    payFromBalance(orderIp(id))
    return (serverTable("orders").last()["orderId"] as Number).toInt()
}

fun openBuyOrder(id: Int): BuyOrderDescActivity {
    BuyOrderDescActivity.launcher(RuntimeEnvironment.getApplication(), id)
    return next<BuyOrderDescActivity>().also { d -> waitFor { text(d, R.id.wg_order_no).startsWith("订单号:O") } }
}

fun openSellOrder(id: Int): SellOrderDescActivity {
    SellOrderDescActivity.launcher(RuntimeEnvironment.getApplication(), id)
    return next<SellOrderDescActivity>().also { d -> waitFor { d.orderDesc != null } }
}

/** Taps the confirm button of the alert that is showing. */
fun confirm() {
    (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    advance(100)
}

/**
 * Fills in the text screen [caller] started for a result (its submit is enabled only by what is
 * written), submits it, and hands the result back to [caller] as Android would.
 */
fun writeBack(caller: Activity, content: String) {
    val intent = started()
    val write = open(WriteContentActivity::class.java, intent).get()
    assertFalse(write.findViewById<View>(R.id.wg_write_sure).isEnabled)     // nothing written yet
    write.findViewById<EditText>(R.id.wg_write_content).setText(content)
    assertEquals(content.isNotEmpty(), write.findViewById<View>(R.id.wg_write_sure).isEnabled)
    tap(write, R.id.wg_write_sure)
    val result = shadowOf(write)
    shadowOf(caller).receiveResult(intent, result.resultCode, result.resultIntent)
    advance(100)
}

/** The seller confirms the transfer of order [id] on its detail (J31); ends logged in as the seller. */
fun transferred(id: Int) {
    login("13800000002")
    val desc = openSellOrder(id)
    tap(desc, R.id.wg_deal_rigth_btn)
    confirm()
    waitFor { status(id) == 3 }
}

/** The buyer applies for a refund of a paid order from its detail (J30); returns the order id. */
fun refunding(): Int {
    val id = paidOrder()
    tap(openBuyOrder(id), R.id.wg_cancel_quite)
    val apply = next<ApplyRefundActivity>()
    apply.findViewById<EditText>(R.id.wg_refund_content).setText("不想要了")
    tap(apply, R.id.wg_btn_submit)
    waitFor { status(id) == 6 }
    return id
}

/** Touches star [stars] of a rating bar. */
fun rate(bar: View, stars: Int) {
    val size = bar.height - bar.paddingTop - bar.paddingBottom
    val x = bar.paddingLeft + (stars - 1) * (size + 4 * bar.resources.displayMetrics.density) + size / 2f
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
}

fun order(id: Int): Map<String, Any?> = serverTable("orders").first { (it["orderId"] as Number).toInt() == id }

@Suppress("UNCHECKED_CAST")
fun refunds(id: Int) = order(id)["refunds"] as List<Map<String, Any?>>

fun status(id: Int): Int = (order(id)["orderStatus"] as Number).toInt()

/** Waits until the app starts a screen, then opens it. */
inline fun <reified T : Activity> waitNext(): T {
    waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    return next()
}

/** MainActivity on its 我的 tab; taps [item] there. */
fun fromMeTab(item: Int) {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(4).performClick()
    advance(100)
    tap(main, item)
}

/** The list of the [page]th tab of an order list screen, once it shows rows. */
fun orderList(screen: FragmentActivity, page: Int = 0): RecyclerView {
    val list = { screen.supportFragmentManager.fragments.getOrNull(page)?.view?.findViewById<RecyclerView>(R.id.wg_recycle) }
    waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
    return list()!!
}

/** My participations of [type] (1 auction, 2 promotion, 3 free price), as MainActivity opens it. */
fun openParticipations(type: Int): MyJoinIPActivity {
    MyJoinIPActivity.launcher(Robolectric.buildActivity(MainActivity::class.java).setup().get(), type)
    return next()
}

/** The list on page [outer] (0 我参与的, 1 我发布的), child tab [inner], of my participations, once it shows rows. */
fun joinList(screen: MyJoinIPActivity, outer: Int, inner: Int = 0): RecyclerView {
    waitFor { screen.supportFragmentManager.fragments.size > outer }
    screen.findViewById<ViewPager>(R.id.wg_viewpager).currentItem = outer
    advance(100)
    val list = {
        screen.supportFragmentManager.fragments.firstOrNull { it.userVisibleHint }
            ?.childFragmentManager?.fragments?.getOrNull(inner)?.view?.findViewById<RecyclerView>(R.id.wg_recyle)
    }
    waitFor { ((list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0) > 0 }
    return list()!!
}

/** Taps [childId] (or the row itself) in row [position] of [list]. */
fun tapRow(list: RecyclerView, position: Int, childId: Int = 0) {
    val r = row(list, position)
    (if (childId == 0) r else r.findViewById(childId)).performClick()
    advance(100)
}

fun tap(screen: Activity, id: Int) {
    advance(600)
    screen.findViewById<View>(id).performClick()
    advance(100)
}

fun text(screen: Activity, id: Int): String = screen.findViewById<TextView>(id).text.toString()

fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

/** The text of the last toast (utilcode's toasts may carry their own text view). */
fun toast(): String? {
    advance(10)
    val t = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast() ?: (t.view as? ViewGroup)?.let { texts(it).firstOrNull() }
}

/** Waits for the toast [text] (replies arrive on other threads). */
fun assertToast(text: String) {
    waitFor { toast() == text }
    assertEquals(text, toast())
}

private fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}


/** Taps [id] in the dialog that is showing. */
fun tapIn(dialog: Dialog, id: Int) {
    dialog.findViewById<View>(id).performClick()
    advance(100)
}

fun member(id: Int): Map<String, Any?> = serverTable("members").first { (it["memberId"] as Number).toInt() == id }

/** Sets fields of member [id] on the server, for a start the seed does not offer. */
@Suppress("UNCHECKED_CAST")
fun setMember(id: Int, vararg fields: Pair<String, Any?>) {
    (member(id) as MutableMap<String, Any?>).putAll(fields)
}

/** Makes member [id] a VIP (no seeded VIP can buy the VIP-only IP: the VIP company owns it). */
fun makeVip(id: Int, until: String = "2099-01-01 00:00:00") = setMember(id, "isVipMember" to 1, "vipExpireTime" to until)

fun num(v: Any?): Double = (v as Number).toDouble()
