/*
 * Forwards each click on the view it is attached to into the activity's submitOrder call.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.view.View

internal class SubmitClickListener(private val activity: SureAssessActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        activity.submitOrder()
    }

}
