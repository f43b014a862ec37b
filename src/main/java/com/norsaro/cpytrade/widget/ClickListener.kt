/*
 * One-method callback that receives the clicked view, which may be null.
 */
package com.norsaro.cpytrade.widget

import android.view.View

interface ClickListener {
    fun clickEvent(view: View?)
}
