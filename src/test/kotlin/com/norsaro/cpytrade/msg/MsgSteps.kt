package com.norsaro.cpytrade.msg

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.runStartedService
import com.norsaro.cpytrade.ui.other.LauncherActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The next screen [from] started, opened with the Intent it built. */
fun <T : Activity> next(from: Activity, cls: Class<T>): T = open(shadowOf(from).nextStartedActivity, cls)

fun <T : Activity> open(intent: Intent, cls: Class<T>): T {
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Logs in, starts the program as Android does and selects the bottom tab [tab] (3 消息, 4 我的). */
fun openTab(tab: Int, phone: String = "13800000001"): MainActivity {
    login(phone)
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    runStartedService(launcher)
    advance(1100)
    val main = next(launcher, MainActivity::class.java)
    advance(100)
    main.wg_bottom.getChildAt(tab).performClick()
    advance(100)
    return main
}

/** Every text shown in [view] and below it. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The text of the newest toast (blankj's toasts carry it in their own view). */
fun toast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { texts(it).joinToString(" ") }
}

/** The screen's status view no longer shows its loading state. */
fun loaded(screen: Activity): Boolean {
    val status = screen.findViewById<ViewGroup>(R.id.wg_status)
    return (0 until status.childCount).map { status.getChildAt(it) }.none { it is ProgressBar && it.visibility == View.VISIBLE }
}

