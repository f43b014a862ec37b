/*
 * Click handler that opens the IP management screen from the hosting activity.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.ui.ip.IpManageActivity

// 跳转ip管理
internal class MeFragmentBindEvent12(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The host activity must be MainActivity.
        IpManageActivity.launcher(fragment.activity as MainActivity)
    }
}
