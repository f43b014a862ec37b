/*
 * Renders each work as a card with a rounded cover, a title, action buttons and status badges.
 * convert loads the image, then setBtnStatus sets each button's mode and label from the work's ids
 * and statuses, and setLogoStatus maps four status values to badge image levels. Button clicks are
 * registered as child clicks, so the screen handles them through the adapter's child-click
 * listener.
 */
package com.norsaro.cpytrade.adapter

import android.widget.ImageView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.widget.StatusBornerBottom
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class WorkDepAdapter(data: MutableList<WorkItemBean>?) : BaseQuickAdapter<WorkItemBean, BaseViewHolder>(R.layout.item_work_dep, data) {

    override fun convert(helper: BaseViewHolder?, item: WorkItemBean?) {
        // A null item leaves the recycled row unchanged.
        if (item == null) return
        helper?.apply {
            ImageLoadUtil.getInstance().loadRoundImg(mContext, getView(R.id.wg_img), item.workCover, 4)
            setText(R.id.wg_tv_title, item.workName)

            setBtnStatus(this,item)
            setLogoStatus(this,item)

            //按钮点击事件处理
            addOnClickListener(R.id.wg_btn_applay,R.id.wg_btn_cert,R.id.wg_btn_publish,R.id.wg_btn_cancel,R.id.wg_btn_assess)
        }
    }

    //设置按钮状态
    private fun setBtnStatus(helper: BaseViewHolder,item: WorkItemBean){
        //一键存证
        helper.getView<StatusBornerBottom>(R.id.wg_btn_applay).apply {
            // An id of zero or below means no record exists yet, so the action label is shown;
            // otherwise the details label is shown.
            if (item.certDataId <= 0){
                setLightModel()
                setText("一键存证")
            }else{
                setNoLightModel()
                setText("存证详情")
            }
        }

        //产权证书
        helper.getView<StatusBornerBottom>(R.id.wg_btn_cert).apply {
            if (item.certId <= 0 && item.applyId <= 0){
                setLightModel()
                setText("产权证书")
            }else{
                setNoLightModel()
                setText("产权详情")
            }
        }

        //发布交易
        helper.getView<StatusBornerBottom>(R.id.wg_btn_publish).apply {
            // The disabled check comes first, so with no positive status the button is disabled
            // even if landmarkId is positive.
            if (item.certStatus <= 0 && item.certDataStatus <= 0){
                setNotEnable()
                setText("发布交易")
            }else if (item.landmarkId > 0){
                setNoLightModel()
                setText("发布详情")
            }else{
                setLightModel()
                setText("发布交易")
            }
        }

        helper.getView<StatusBornerBottom>(R.id.wg_btn_cancel).apply {
            // Only the mode changes here; this button's text is left as the layout sets it.
            if (item.isClick > 0){
                setLightModel()
            }else{
                setNoLightModel()
            }
        }
    }

    //标签状态控制
    private fun setLogoStatus(helper: BaseViewHolder, item: WorkItemBean){
        // Each status value becomes the drawable's level, which selects the badge image.
        helper.getView<ImageView>(R.id.wg_is_apply).setImageLevel(item.certDataStatus)
        helper.getView<ImageView>(R.id.wg_is_cert).setImageLevel(item.certStatus)
        helper.getView<ImageView>(R.id.wg_is_shopping).setImageLevel(item.landmarkStatus)
        helper.getView<ImageView>(R.id.wg_is_assess).setImageLevel(item.worksAssessStatus)
    }
}
