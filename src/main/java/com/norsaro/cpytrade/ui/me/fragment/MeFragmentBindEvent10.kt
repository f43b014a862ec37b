/*
 * Click handler for MeFragment that opens the settings screen, passing the fragment and its
 * userInfo.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.ui.me.SettingActivity

/**
 * 跳转设置
 */
internal class MeFragmentBindEvent10(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast requires the host activity to be MainActivity.
        SettingActivity.launcher(fragment.activity as MainActivity, fragment,fragment.userInfo)
    }
}
