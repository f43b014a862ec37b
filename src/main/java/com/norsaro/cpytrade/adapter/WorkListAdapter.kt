/*
 * Binds each work to a list row showing its title, creation time and rounded cover; a null item
 * passes nulls instead of skipping the row.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.WorkItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class WorkListAdapter(data: MutableList<WorkItemBean>?) : BaseQuickAdapter<WorkItemBean, BaseViewHolder>(R.layout.item_work_dep02, data){
    override fun convert(helper: BaseViewHolder?, item: WorkItemBean?) {
        helper?.apply {
            setText(R.id.iwd_tv_title,item?.workName)
            setText(R.id.iwd_tv_time,item?.gmtCreate)
            // The cover goes through the same loader as the other work adapters, with extra
            // rounding arguments.
            ImageLoadUtil.getInstance().loadRoundImg(mContext, getView(R.id.iwd_img), item?.workCover, 4, 4, 0, 0)
        }
    }
}
