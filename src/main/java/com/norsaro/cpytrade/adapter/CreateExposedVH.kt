/*
 * Holder built from the item_main_exposed layout inside the given parent, typed for a list of
 * Expone items.
 */
package com.norsaro.cpytrade.adapter

import android.view.ViewGroup
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Expone
import com.selnora.common.utils.help.GroupHolder

class CreateExposedVH(parent: ViewGroup) : GroupHolder<ArrayList<Expone>>(R.layout.item_main_exposed, parent) {
    override fun bindVH(item: ArrayList<Expone>) {
    }
}
