package com.norsaro.cpytrade

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.baidu.ocr.ui.camera.CameraActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.norsaro.cpytrade.base.TradeApplication
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.selnora.common.widget.PasswordEditText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app as Android starts it. Robolectric runs every test in one JVM, so utilcode's
 * process-wide state (its Application and cached SharedPreferences) is pointed at this test's
 * application first, as a new process would have it. External storage is mounted as on a device, so
 * downloads land under Robolectric's own storage.
 */
open class FreshApp : TradeApplication() {
    override fun onCreate() {
        Utils.init(this)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        beforeStart()
        super.onCreate()
    }

    open fun beforeStart() {}
}

/**
 * A later start: the guide was passed and the host setting points at the server replacement,
 * started afresh (seeded) on a free loopback port for each test.
 */
class LocalServerApp : FreshApp() {
    override fun beforeStart() {
        server.StubServer.stop()
        val host = "http://127.0.0.1:${server.StubServer.start(0)}/"
        SPUtils.getInstance().put("isShowGuite", true)
        SPUtils.getInstance().put("Host", host)
        SPUtils.getInstance().put("h5Host", host)
    }
}

/** The host's part of [from]'s startService: runs the service it started, as Android would. */
fun runStartedService(from: Activity) {
    val intent = shadowOf(from).nextStartedService
    val service = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
    Robolectric.buildService(service, intent).create().startCommand(0, 1)
}

/** Runs the main looper until [done] holds or [seconds] pass (network replies arrive on other threads). */
fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** Lets the app's timers run for [millis]. */
fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

/** Logs in through LoginActivity with account and password, as a user would; returns the screen. */
fun login(phone: String = "13800000001", pass: String = "123456"): LoginActivity {
    val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    screen.findViewById<EditText>(R.id.wg_ed_phone).setText(phone)
    screen.findViewById<EditText>(R.id.wg_ed_pass).setText(pass)
    screen.findViewById<View>(R.id.wg_btn_login).performClick()
    waitFor { screen.isFinishing }
    return screen
}

/** Saves what the activity shows to target/screens/[name].png. */
fun screenshot(activity: Activity, name: String) {
    val view = activity.window.decorView
    if (view.width == 0) return
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png")
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Answers the OCR camera [from] opened: the user gives a picture in the camera's picker, and its reply goes back to [from]. */
fun givePicture(from: Activity) {
    val asked = shadowOf(from).nextStartedActivityForResult ?: throw AssertionError("no camera opened")
    shadowOf(from).nextStartedActivity
    val camera = Robolectric.buildActivity(CameraActivity::class.java, asked.intent).setup().get()
    val file = File(camera.cacheDir, "picked.png")
    file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val pick = shadowOf(camera).nextStartedActivityForResult
    shadowOf(camera).nextStartedActivity
    shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    shadowOf(from).receiveResult(asked.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
}

/** Types [keys] into [field] key by key, as a keyboard does: the field's input type decides what it takes. */
fun press(field: EditText, keys: String) =
    KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(keys.toCharArray()).forEach { field.dispatchKeyEvent(it) }

/** The dialog shown last; a test fails if none is shown. */
fun dialog(): Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog shown")

/** Types the 6-digit trade password into the password dialog that is showing. */
fun typeTradePassword(pass: String) {
    dialog().findViewById<PasswordEditText>(R.id.wg_ed_pass).setText(pass)
    advance(10)
}

/** Row [position] of [list], laid out once shown. */
fun row(list: RecyclerView, position: Int): View {
    waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts of the shown, tappable views directly in [row] (its buttons); [answering] keeps those with a click handler or drops them. */
fun rowButtons(row: View, answering: Boolean = true): List<String> =
    (0 until (row as ViewGroup).childCount).map { row.getChildAt(it) }
        .filter { it.isShown && it.isClickable && it.hasOnClickListeners() == answering }
        .filterIsInstance<TextView>().map { it.text.toString() }

/** A table of the server replacement (a test-only look at what it holds), e.g. "members". */
@Suppress("UNCHECKED_CAST")
fun serverTable(name: String): List<MutableMap<String, Any?>> =
    Class.forName("server.Db").getDeclaredMethod("t", String::class.java)
        .apply { isAccessible = true }.invoke(null, name) as List<MutableMap<String, Any?>>
