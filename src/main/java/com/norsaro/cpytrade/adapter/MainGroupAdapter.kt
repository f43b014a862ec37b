/*
 * Builds a group holder for each VT_ view type from the fragment and parent. Any unknown type gets
 * CreateNullVH, so creation never fails on an unexpected id. topHight is read only when the
 * view-pager holder is created. setTitleHight must therefore be called before that holder is made,
 * or it receives 0.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.view.ViewGroup
import com.selnora.common.utils.help.GroupAdapter
import com.selnora.common.utils.help.GroupHolder

class MainGroupAdapter(val context: Fragment) : GroupAdapter() {

    var topHight: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder<out Any> {
        return when (viewType) {
            VT_BANNER -> {
                CreateBannerVH(parent, context)
            }
            VT_EXPOED -> {
                CreateExposedVH(parent)
            }
            VT_GRID_ITEM -> {
                CreateGrideVH(parent, context)
            }
            VT_TRADEHIS -> {
                CreateTradeHis(parent)
            }
            VT_HOT_IP -> {
                CreatePushIpVH(parent, context)
            }
            VT_VIEWPAGER -> {
                CreateViewPagerVH(parent, context, topHight)
            }
            else -> {
                CreateNullVH(parent)
            }
        }
    }

    fun setTitleHight(hight: Int) {
        this.topHight = hight
    }
}
