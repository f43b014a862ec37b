/*
 * Lists works for selection, each with a title, a rounded cover, four status badges and a
 * foreground mask. Works with no positive cert-data or cert status get a mask drawable, and the
 * rest get a transparent foreground. Both branches assign it, so recycled rows reset.
 */
package com.norsaro.cpytrade.adapter

import android.os.Build
import android.support.v4.content.ContextCompat
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.WorkItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class WorksSelectAdapter(data: MutableList<WorkItemBean>?) : BaseQuickAdapter<WorkItemBean, BaseViewHolder>(R.layout.item_works_select, data){

    override fun convert(helper: BaseViewHolder?, item: WorkItemBean?) {
        if (item == null) return
        helper?.apply {
            setText(R.id.tv_title,item.workName)
            // The corner size is converted from 2 dp to pixels for the current screen density.
            ImageLoadUtil.getInstance().loadRoundImg(mContext, getView(R.id.wg_img), item.workCover, SizeUtils.dp2px(2f))
            setLogoStatus(this,item)
            //设置选择框的外层遮罩
            if (item.certDataStatus > 0 || item.certStatus > 0){
                // View.setForeground exists from API 23, so on older devices no mask is set in
                // either case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.foreground = ContextCompat.getDrawable(mContext, R.color.transparent)
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.foreground = ContextCompat.getDrawable(mContext, R.drawable.bg_over_corner_6)
                }
            }
        }
    }

    //角标状态控制
    private fun setLogoStatus(helper: BaseViewHolder, item: WorkItemBean){
        // The badge order here differs from WorkDepAdapter, but it uses the same four status
        // fields as image levels.
        helper.getView<ImageView>(R.id.wg_iws_apply_cert_status).setImageLevel(item.certDataStatus)
        helper.getView<ImageView>(R.id.wg_iws_cert_status).setImageLevel(item.certStatus)
        helper.getView<ImageView>(R.id.wg_iws_assess_status).setImageLevel(item.worksAssessStatus)
        helper.getView<ImageView>(R.id.wg_iws_publish_status).setImageLevel(item.landmarkStatus)
    }
}
