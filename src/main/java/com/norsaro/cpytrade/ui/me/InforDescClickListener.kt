/*
 * Click listener that finishes the given InforDescActivity, used for its close button.
 */
package com.norsaro.cpytrade.ui.me

import android.view.View

internal class InforDescClickListener constructor(private val activity: InforDescActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
