package com.norsaro.cpytrade.works

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.waitFor
import kotlinx.android.synthetic.main.activity_main.*
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Starts the activity an Intent names, as Android would; the controller moves it through its lifecycle. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): ActivityController<T> =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

fun <T : Activity> start(intent: Intent): T = launch<T>(intent).get()

/** The Intent most recently started (Robolectric keeps the record app-wide, newest first). */
fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

/** The main screen with the tabs laid out. */
fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { advance(100) }

/** Opens the 我的 tab and clicks its item [id]; returns the Intent the app starts. */
fun fromMeTab(id: Int): Intent {
    val main = mainScreen()
    main.wg_bottom.getChildAt(4).performClick()
    advance(100)
    main.findViewById<View>(id).performClick()
    advance(100)
    return next(main)
}

/** Opens the centre menu of the tab bar and clicks its entry [id]; returns the Intent the app starts. */
fun fromCentreMenu(id: Int): Intent {
    val main = mainScreen()
    main.wg_bottom.getChildAt(2).performClick()
    ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    return next(main)
}

/** Storage access as the user grants it when the picker asks. */
fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
    .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** A picture file on the device, as the picker would hand it back. */
fun pictureFile(name: String): File = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
    val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
    outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
}

/** The Intent of the newest startActivityForResult (Robolectric keeps the record app-wide, newest first). */
fun lastAsked(activity: Activity): Intent = shadowOf(activity).nextStartedActivityForResult.intent

/** Answers the newest startActivityForResult of [activity] as the system picker does, with [file]. */
fun pick(activity: Activity, file: File) {
    shadowOf(activity).receiveResult(lastAsked(activity), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    shadowOf(activity).nextStartedActivity          // the picker is done with
}

/** Answers the newest startActivityForResult of [activity] with what [answered] set as its result. */
fun answer(activity: Activity, answered: Activity) =
    shadowOf(activity).receiveResult(lastAsked(activity), shadowOf(answered).resultCode, shadowOf(answered).resultIntent)

/** Clicks the view [id] in row [row] of [list] (the row itself when [id] is 0). */
fun clickRow(list: RecyclerView, row: Int, id: Int = 0) {
    waitFor { list.adapter != null && list.adapter!!.itemCount > row }
    list.scrollToPosition(row)
    waitFor { advance(50); list.findViewHolderForAdapterPosition(row) != null }
    val item = list.findViewHolderForAdapterPosition(row)!!.itemView
    (if (id == 0) item else item.findViewById(id)).performClick()
}

/** Waits for a toast with [text]; says which toasts came instead. */
fun expectToast(text: String) = org.junit.Assert.assertTrue("toasts: ${toasts()}", waitFor { text in toasts() })

/** The texts of all toasts shown so far (a toast made with a custom view shows the texts of that view). */
fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { toast: android.widget.Toast ->
    val text = ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(shadowOf(toast)) as String?
    text ?: toast.view?.let { texts(it).joinToString(" ") } ?: ""
}

fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** What the server answers now to a GET of [path] for the logged-in member: the envelope's data. */
fun server(path: String): JsonElement {
    val connection = URL(SPUtils.getInstance().getString("Host") + "api-agr-service/" + path).openConnection() as HttpURLConnection
    AccountModel.getInstance().getLoginData()?.access_token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    return JsonParser().parse(connection.inputStream.reader().readText()).asJsonObject["data"]
}

/** The fragment of [cls] the user sees now in [activity] (pages of pagers included), once it exists. */
fun <T : Fragment> shown(activity: FragmentActivity, cls: Class<T>): T {
    fun find(fm: FragmentManager): T? {
        for (f in fm.fragments) {
            if (f.userVisibleHint && f.isAdded) {
                if (cls.isInstance(f)) return cls.cast(f)
                find(f.childFragmentManager)?.let { return it }
            }
        }
        return null
    }
    waitFor { find(activity.supportFragmentManager) != null }
    return find(activity.supportFragmentManager)!!
}

fun Activity.v(id: Int): View = findViewById(id)
fun Activity.tv(id: Int): TextView = findViewById(id)
fun Activity.rv(id: Int): RecyclerView = findViewById(id)
fun Activity.vp(id: Int): android.support.v4.view.ViewPager = findViewById(id)
