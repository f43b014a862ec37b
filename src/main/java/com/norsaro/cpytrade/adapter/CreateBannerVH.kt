/*
 * Holder built from the item_main_banner layout inside the given parent, typed for a list of
 * Banner items, and keeping the given Fragment as context.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.view.ViewGroup
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Banner
import com.selnora.common.utils.help.GroupHolder

class CreateBannerVH(parent: ViewGroup, val context: Fragment?) : GroupHolder<ArrayList<Banner>>(R.layout.item_main_banner, parent) {

    init {
        // Lets RecyclerView reuse this holder for other positions.
        setIsRecyclable(true)
    }

    override fun bindVH(item: ArrayList<Banner>) {
    }

}
