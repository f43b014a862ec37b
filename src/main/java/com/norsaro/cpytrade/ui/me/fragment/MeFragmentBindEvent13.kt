/*
 * Toggles the show-text icon's selected state and hands the new state to the fragment.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import android.widget.ImageView
import com.norsaro.cpytrade.R

// 切换文字
internal class MeFragmentBindEvent13(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val wgShowTextIv = fragment.view!!.findViewById<ImageView>(R.id.wg_show_text)
        wgShowTextIv.isSelected = (!fragment.view!!.findViewById<ImageView>(R.id.wg_show_text).isSelected)
        // Reads the state after the toggle, so the fragment receives the icon's current selection.
        fragment.switchTextShow(fragment.view!!.findViewById<ImageView>(R.id.wg_show_text).isSelected)
    }
}
