/*
 * Holder that inflates item_main_viewpager for a home-page row bound to a String, keeping the
 * parent, fragment and top height as properties.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.view.ViewGroup

import com.norsaro.cpytrade.R
import com.selnora.common.utils.help.GroupHolder

/**
 * 首页的热门item Item
 */
class CreateViewPagerVH(val parent: ViewGroup,val context: Fragment,val topHight:Int) :
        GroupHolder<String>(R.layout.item_main_viewpager, parent) {

    override fun bindVH(item: String) {
    }
}
