/*
 * Holder built from the item_main_grid layout inside the given parent, typed for a list of
 * MenuBean items; the Fragment argument is not stored.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.view.ViewGroup
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.MenuBean
import com.selnora.common.utils.help.GroupHolder

class CreateGrideVH(parent: ViewGroup, context: Fragment?) : GroupHolder<ArrayList<MenuBean>>(R.layout.item_main_grid, parent) {
    override fun bindVH(item: ArrayList<MenuBean>) {
    }

}
