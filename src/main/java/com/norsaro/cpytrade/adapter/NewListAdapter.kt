/*
 * Lays out NewItem rows with one of two layouts chosen by item type: 0 uses item_new_left and 1
 * uses item_new_top. Both layouts use the same view ids, so both branches bind the same title,
 * time and image. The image corners use 2dp converted to pixels for the screen density.
 */
package com.norsaro.cpytrade.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.NewItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class NewListAdapter(data: MutableList<NewItem>?) :
    BaseMultiItemQuickAdapter<NewItem, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_new_left)
        addItemType(1, R.layout.item_new_top)
    }

    override fun convert(helper: BaseViewHolder?, item: NewItem?) {
        // itemViewType is a plain Int, so this check only returns when helper is null.
        if (helper?.itemViewType == null)
            return
        // A type other than 0 or 1 matches no branch, and the row is left unbound.
        when (helper.itemViewType) {
            0 -> {
                helper?.setText(R.id.wg_new_title, item?.title)
                helper?.setText(R.id.wg_new_time, item?.time)
                ImageLoadUtil.getInstance().loadRoundImg(mContext, helper.getView<View>(R.id.wg_new_img) as ImageView, item?.articleImg, SizeUtils.dp2px(2F))

            }
            1 -> {
                helper?.setText(R.id.wg_new_title, item?.title)
                helper?.setText(R.id.wg_new_time, item?.time)
                ImageLoadUtil.getInstance().loadRoundImg(mContext, helper.getView<View>(R.id.wg_new_img) as ImageView, item?.articleImg, SizeUtils.dp2px(2F))
            }
        }

    }
}
