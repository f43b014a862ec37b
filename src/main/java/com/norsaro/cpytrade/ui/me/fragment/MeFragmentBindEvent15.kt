/*
 * Click handler that opens an in-app web page titled for work value evaluation.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst

internal class MeFragmentBindEvent15(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The URL is StaticConst.EVALUATION plus an access_token query parameter taken from the
        // current login data.
        H5WebViewActivity.launcher(
            fragment.context!!,
            "作品价值评估",
            StaticConst.EVALUATION+"?access_token=" + AccountModel.instance.loginData?.access_token
        )

    }
}
