package com.norsaro.cpytrade.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.ui.me.SettingActivity
import com.norsaro.cpytrade.ui.me.fragment.MeFragment
import com.norsaro.cpytrade.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Intent [from] started last (null if none). */
fun started(from: Activity): Intent? = shadowOf(from).nextStartedActivity

/** Waits for [from] to start a screen, checks it is a [cls] and opens it with that Intent. */
fun <T : Activity> openNext(from: Activity, cls: Class<T>): T {
    waitFor { shadowOf(from).peekNextStartedActivity() != null }
    val intent = started(from) ?: throw AssertionError("no screen was started")
    if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component?.className}, not ${cls.name}")
    return Robolectric.buildActivity(cls, intent).setup().get()
}

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The text of the last toast (utilcode's toasts carry it in their own view). */
fun lastToast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast() ?: textIn(toast.view)
}

private fun textIn(view: View?): String? = when (view) {
    is TextView -> view.text?.toString()?.takeIf { it.isNotEmpty() }
    is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { textIn(view.getChildAt(it)) }.firstOrNull()
    else -> null
}

/** What the server replacement holds for the member with this phone or e-mail (null if none). */
@Suppress("UNCHECKED_CAST")
fun serverMember(account: String): Map<String, Any?>? =
    Class.forName("server.Accounts").getDeclaredMethod("byAccount", String::class.java)
        .apply { isAccessible = true }.invoke(null, account) as Map<String, Any?>?


/** The server's live tokens (access token → member id). */
@Suppress("UNCHECKED_CAST")
fun serverTokens(): Map<String, String> =
    Class.forName("server.Db").getDeclaredField("tokens").apply { isAccessible = true }.get(null) as Map<String, String>

/** The SMS / e-mail code the server last sent to [account]. */
fun code(account: String): String = server.StubServer.lastCode(account) ?: throw AssertionError("no code sent to $account")

/** Grants the camera, as the user would when the screen asks for it. */
fun grantCamera() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)

/** MainActivity as the app opens it after start, for a logged-in user. */
fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { advance(100) }

/** The "我的" tab of [main], once it has loaded the user. */
fun meTab(main: MainActivity): MeFragment {
    main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(4).performClick()
    val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().first()
    if (!waitFor { runCatching { me.userInfo }.isSuccess }) throw AssertionError("the 我的 tab loaded no user")
    return me
}

/** Settings, opened from the 我的 tab's settings icon. */
fun openSettings(main: MainActivity = mainScreen()): SettingActivity {
    meTab(main).view!!.findViewById<View>(R.id.wg_setting).performClick()
    return openNext(main, SettingActivity::class.java)
}

