package com.norsaro.cpytrade.discover

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Every text the view tree shows (visible views only). */
fun shownTexts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    if (view is TextView) return listOf(view.text.toString())
    if (view !is ViewGroup) return emptyList()
    return (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
}

fun shows(view: View, text: String) = shownTexts(view).any { it.contains(text) }

/** The text of the last toast (utilcode's toasts carry it in their own view). */
fun lastToast(): String? {
    val toast = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
    return org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: shownTexts(toast.view ?: return null).firstOrNull()
}


private val opened = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

/** Opens a screen as Android does with [intent]; [closeAll] destroys it after the test. */
fun <T : android.app.Activity> open(cls: Class<T>, intent: android.content.Intent? = null): T = screen(cls, intent).get()

fun <T : android.app.Activity> screen(cls: Class<T>, intent: android.content.Intent? = null) =
    org.robolectric.Robolectric.buildActivity(cls, intent).setup().also { opened.add(it) }

/**
 * Destroys the screens a test opened, as leaving them would: they unregister from the process-wide
 * EventBus, which the next test's screens share.
 */
fun closeAll() {
    opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
}
