/*
 * Click handler that opens an in-app web page titled for property-right certificate storage.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst

internal class MeFragmentBindEvent16(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Builds the URL from StaticConst.applay_cert_desc with the login access_token appended as
        // a query parameter, as the evaluation handler does.
        H5WebViewActivity.launcher(
            fragment.context!!,
            "产权存证",
            StaticConst.applay_cert_desc+"?access_token=" + AccountModel.instance.loginData?.access_token
        )
    }
}
