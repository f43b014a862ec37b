package com.norsaro.cpytrade.assess

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.ItemInputView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/* Steps a user takes on the assessment screens, as the app's own listeners receive them. */

fun <T : Activity> start(cls: Class<T>, intent: Intent?): T = Robolectric.buildActivity(cls, intent).setup().get()

/** Starts the screen [from] asked for last, after checking it is a [cls]. */
fun <T : Activity> open(from: Activity, cls: Class<T>): T {
    waitFor { shadowOf(from).peekNextStartedActivity() != null }
    val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from ${from.javaClass.simpleName}")
    if (intent.component?.className != cls.name) throw AssertionError("${from.javaClass.simpleName} started ${intent.component?.className}")
    return start(cls, intent)
}

/** The main screen with the "我的" tab shown. */
fun meTab(): MainActivity {
    val main = start(MainActivity::class.java, null)
    advance(100)
    main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(4).performClick()
    advance(100)
    return main
}

/** The H5 page "作品价值评估" of the "我的" tab, after its link [path] was followed. */
fun evaluationPage(path: String): H5WebViewActivity {
    val main = meTab()
    main.findViewById<View>(R.id.wg_works_assess).performClick()
    val h5 = open(main, H5WebViewActivity::class.java)
    val web = h5.findViewById<WebView>(R.id.wg_webview)
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, SPUtils.getInstance().getString("h5Host") + path)
    return h5
}

@Suppress("UNCHECKED_CAST")
fun <T> rows(list: RecyclerView): List<T> = (list.adapter as BaseQuickAdapter<T, *>?)?.data ?: emptyList()

/** Clicks the row at data [position] of [list], or the child view [id] in it. */
fun clickRow(list: RecyclerView, position: Int, id: Int = 0) {
    waitFor { rowView(list, position, id) != null }
    (rowView(list, position, id) ?: throw AssertionError("row $position not shown")).performClick()
}

fun rowView(list: RecyclerView, position: Int, id: Int = 0): View? {
    val at = position + if ((list.adapter as BaseQuickAdapter<*, *>).headerView != null) 1 else 0
    list.scrollToPosition(at)
    ShadowLooper.idleMainLooper()
    val holder = list.findViewHolderForLayoutPosition(at) ?: return null
    return if (id == 0) holder.itemView else holder.itemView.findViewById(id)
}

/** The list of the tab [tab] of a pager screen, once the tab is shown. */
fun tabList(screen: FragmentActivity, tab: Int, listId: Int): RecyclerView {
    screen.findViewById<ViewPager>(R.id.wg_viewpager).currentItem = tab
    advance(100)
    val page = screen.supportFragmentManager.fragments.first { it.isVisible && it.userVisibleHint }
    return page.view!!.findViewById(listId)
}

fun Activity.input(id: Int): ItemInputView = findViewById(id)

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Takes the date shown in the newest date picker. */
fun confirmDatePicker() {
    (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    advance(10)
}

/** Picks [item] in the newest choice sheet. */
fun chooseInSheet(item: String) {
    val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.wg_recycle)
    waitFor { rows<String>(list).isNotEmpty() }
    clickRow(list, rows<String>(list).indexOf(item))
}

/** Answers the image picker [activity] opened with a picture file, as the gallery would. */
fun pickImage(activity: Activity, name: String) {
    val asked = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("no picker opened")
    shadowOf(activity).nextStartedActivity
    val file = File(activity.cacheDir, name)
    file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
}

fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
    .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** Whether a toast saying [text] was shown (the app's toasts carry their text in a view of their own). */
fun toastShown(text: String): Boolean = waitFor {
    shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { toast: Toast ->
        ShadowToast.getTextOfLatestToast() == text || toast.view?.let { texts(it).contains(text) } == true
    }
}

private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The reply envelope the server gives the logged-in user for [path] (below api-agr-service/). */
fun server(path: String): JsonObject {
    val request = Request.Builder().url(SPUtils.getInstance().getString("Host") + "api-agr-service/" + path)
        .header("Authorization", "Bearer " + AccountModel.instance.loginData?.access_token).build()
    val body = OkHttpClient().newCall(request).execute().body()!!.string()
    return JsonParser().parse(body).asJsonObject
}
