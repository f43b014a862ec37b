package com.norsaro.cpytrade.copyright

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.waitFor
import com.selnora.common.utils.http.BaseObserver
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The screens of this area as the app opens them, and what they show. */

private val controllers = HashMap<Activity, ActivityController<*>>()

fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
    require(intent.component?.className == cls.name) { "opened ${intent.component?.className}, not ${cls.name}" }
    val controller = Robolectric.buildActivity(cls, intent).setup()
    controllers[controller.get()] = controller
    return controller.get()
}

/** The user comes back to [screen] from the one above it. */
fun backTo(screen: Activity) {
    controllers.getValue(screen).pause().resume()
    advance(100)
}

/** The next screen [from] starts (once the reply it waits for has come), opened as Android would open it. */
inline fun <reified T : Activity> next(from: Activity): T {
    waitFor { shadowOf(from).peekNextStartedActivity()?.component?.className == T::class.java.name }
    return open(T::class.java, shadowOf(from).nextStartedActivity)
}

/** MainActivity on its 我的 tab (each test starts here). */
fun meTab(): MainActivity {
    controllers.clear()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(4).performClick()
    advance(100)
    return main
}

/** Taps [id] on [screen] and lets the app run until its replies arrive. */
fun tap(screen: Activity, id: Int) {
    advance(600)
    screen.findViewById<View>(id).performClick()
    advance(100)
}

/** Row [position] of [list] as it is shown now. */
fun rowView(list: RecyclerView, position: Int): View {
    waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps row [position] of [list] (or its view [childId]) once it is shown. */
fun tapRow(list: RecyclerView, position: Int, childId: Int = 0) {
    val row = rowView(list, position)
    (if (childId == 0) row else row.findViewById(childId)).performClick()
    advance(100)
}

/** Opens the list picker behind [id] (SelectListActivity) and taps row [rows] on each level; the answer goes back to [form]. */
fun pick(form: Activity, id: Int, vararg rows: Int) {
    tap(form, id)
    val asked = shadowOf(form).nextStartedActivityForResult
    val select = open(SelectListActivity::class.java, asked.intent)
    rows.forEachIndexed { level, row ->
        waitFor { select.fragmentData[level].view != null }
        tapRow(select.fragmentData[level].view!!.findViewById(R.id.wg_recycle), row)
    }
    if (!select.isFinishing) throw AssertionError("nothing picked")
    shadowOf(form).receiveResult(asked.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
}

/** The text of the newest toast (blankj's toasts carry it in their own view). */
fun toast(): String? {
    advance(10)
    val toast = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { texts(it).joinToString(" ") }
}

fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun text(screen: Activity, id: Int): String = screen.findViewById<TextView>(id).text.toString()

fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

/** Taps 确定 on the date picker that shows. */
fun confirmPicker() {
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    advance(10)
}

/** The rows an app list holds. */
fun rows(list: RecyclerView): List<*> = (list.adapter as BaseQuickAdapter<*, *>?)?.data ?: emptyList<Any>()

/** Runs one of the app's model calls (an earlier step of the user's) and waits for its answer. */
fun <T> call(request: (BaseObserver<T>) -> Unit): T? {
    var done = false
    var data: T? = null
    var error: String? = null
    request(object : BaseObserver<T>(RuntimeEnvironment.getApplication()) {
        override fun onSuccess(result: T?) { data = result; done = true }
        override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) { error = errorMsg; done = true }
    })
    if (!waitFor { done }) throw AssertionError("no answer")
    error?.let { throw AssertionError(it) }
    return data
}

/** The new member 13800000003, logged in after passing real-name authentication (the accounts area's job). */
fun attestedNewMember() {
    login("13800000003")
    val app = RuntimeEnvironment.getApplication()
    call<String> { UserModel.getInstance().authPerson(app, "f.png", "b.png", "王新", null, "", "13800000003", "110101199501011234", it) }
    call<String> { UserModel.getInstance().automaticReview(app, "face.png", it) }
}

/** An application form the logged-in member saved earlier (J42's first step); returns its id. */
fun saved(name: String): Int = call<Int> {
    CopyrightModel.getInstance().confirmData(RuntimeEnvironment.getApplication(), hashMapOf("workFullName" to name, "workType" to "1",
            "workTypeDesc" to "art", "workFileUrl" to SPUtils.getInstance().getString("Host") + "img/m1.png", "completeDateEnd" to "2024-01-01",
            "completeCountry" to "中国", "completeProvince" to "北京市", "completeCity" to "北京市", "publishStatus" to 0), it)
}!!

/** What the server answers now to a GET of [path] for the logged-in member: the envelope's data. */
fun server(path: String): JsonElement {
    val connection = URL(SPUtils.getInstance().getString("Host") + "api-agr-service/" + path).openConnection() as HttpURLConnection
    AccountModel.getInstance().getLoginData()?.access_token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    return JsonParser().parse(connection.inputStream.reader().use { it.readText() }).asJsonObject["data"]
}
