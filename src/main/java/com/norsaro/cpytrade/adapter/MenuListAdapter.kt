/*
 * Fills each item_menu row with a MenuBean's name and icon image. A null item leaves the row
 * unchanged, so a recycled row keeps the text and image of the item it showed before.
 */
package com.norsaro.cpytrade.adapter

import android.widget.ImageView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.MenuBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class MenuListAdapter(data: MutableList<MenuBean>?) :
    BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.item_menu, data) {

    override fun convert(helper: BaseViewHolder?, item: MenuBean?) {
        item?.let {
            helper?.setText(R.id.wg_im_text, it.name)
            ImageLoadUtil.getInstance().loadImg(mContext,helper?.getView<ImageView>(R.id.wg_im_logo) as ImageView,item.icon)
        }
    }

}
