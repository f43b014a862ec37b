/*
 * Binds Fan entries to item_fan rows with the name, IP and fan counts, a follow toggle and a
 * circular avatar, and reports taps on the follow toggle as child clicks.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Fan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.Utils
import com.selnora.common.utils.loadimg.ImageLoadUtil

class FanAdapter(data: List<Fan>?) : BaseQuickAdapter<Fan, BaseViewHolder>(R.layout.item_fan, data) {
    override fun convert(helper: BaseViewHolder?, item: Fan?) {
        helper?.let {
            // Null counts become 0 before Utils.formatWan. isOpt 1 means followed and drives both
            // the checked state and the label.
            it.setText(R.id.wg_name, item?.memberName)
                    .setText(R.id.wg_ip_num, "IP${Utils.formatWan(item?.ipTotal ?: 0)} 粉丝${Utils.formatWan(item?.fansTotal ?: 0)}")
                    .setChecked(R.id.wg_add_add, item?.isOpt == 1)
            if (item?.isOpt == 1) {
                it.setText(R.id.wg_add_add, "已关注")
            } else {
                it.setText(R.id.wg_add_add, "+ 关注")
            }
            ImageLoadUtil.getInstance().loadCircleImg(mContext, it.getView(R.id.wg_img), item?.face)
            it.addOnClickListener(R.id.wg_add_add)

        }
    }

}
