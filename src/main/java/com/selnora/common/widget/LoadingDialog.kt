/*
 * Progress dialog in procressDialog style. Outside taps do not dismiss it, though Back still
 * cancels it.
 */
package com.selnora.common.widget

import android.app.ProgressDialog
import android.content.Context
import com.selnora.common.R

class LoadingDialog(context: Context) :
        ProgressDialog(context, R.style.procressDialog) {
    init {
        setCanceledOnTouchOutside(false)
    }
}
