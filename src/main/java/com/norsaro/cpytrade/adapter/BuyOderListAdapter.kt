/*
 * Binds each OrderBean to an item_order row showing seller, product, prices, status text, two
 * images and two action buttons. The common fields are set first, and the status switch afterwards
 * only overrides button labels, visibility and the price caption. Both buttons are child click
 * targets, so the hosting screen decides what a click means from the item's status.
 */
package com.norsaro.cpytrade.adapter

import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.OrderBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class BuyOderListAdapter(data: MutableList<OrderBean>?) : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order,data) {

    override fun convert(helper: BaseViewHolder?, item: OrderBean?) {

        helper?.run {
            setText(R.id.wg_item_name,item?.sellerName.toString())
            setText(R.id.wg_goods_name,item?.productName.toString())
            setText(R.id.wg_goods_id,"代码:${item?.productIpNO}")
            setText(R.id.wg_price,"¥${item?.productUnitPrice}")

            // The quantity is written only when positive, so a count of 2 shows x2; otherwise the
            // view keeps whatever text it had.
            if (item?.productNum!! > 0) setText(R.id.wg_num,"x${item?.productNum}")
            setText(R.id.wg_order_price,"¥${item?.actualPayMoney}")
            setText(R.id.wg_tran_type,item?.tranModeName.toString())
            setText(R.id.wg_order_status,item?.orderStatusName.toString())

            ImageLoadUtil.getInstance().loadCircleImg(mContext,helper.getView(R.id.wg_head),item?.sellerFace)
            ImageLoadUtil.getInstance().loadRoundImg(mContext,helper.getView(R.id.wg_ip_img),item?.imageAddr,4)

            val caption = getView<TextView>(R.id.wg_title_price_info)
            // The caption's layout text is saved in its tag on the first bind and restored on
            // every bind, so a caption rewritten for one status does not carry over to the next
            // item shown in this view.
            if (caption.getTag(R.id.wg_title_price_info) == null) caption.setTag(R.id.wg_title_price_info, caption.text)
            caption.text = caption.getTag(R.id.wg_title_price_info) as CharSequence

            addOnClickListener(R.id.wg_btn_del,R.id.wg_btn_muli_action)
        }

        // Only the wait-pay and cancel statuses rewrite the caption. Unlisted statuses, or a null
        // item, change no buttons, leaving them as the recycled row had them.
        when(item?.orderStatus){
            OrderBean.ORDER_WAIT_PAY->{
                helper?.setText(R.id.wg_btn_del,"取消订单")
                helper?.setText(R.id.wg_title_price_info,"应付款:")
                helper?.setText(R.id.wg_btn_muli_action,"付款")
                helper?.setGone(R.id.wg_btn_del,true)
                helper?.setGone(R.id.wg_btn_muli_action,true)
            }
            OrderBean.ORDER_WAIT_TRANS->{
                helper?.setText(R.id.wg_btn_del,"申请退款")
                helper?.setText(R.id.wg_btn_muli_action,"提醒转让")
                helper?.setGone(R.id.wg_btn_del,true)
                helper?.setGone(R.id.wg_btn_muli_action,true)
            }
            OrderBean.ORDER_WAIT_SURE->{
                // setVisible(false) hides the button but keeps its space, unlike setGone.
                helper?.setVisible(R.id.wg_btn_del,false)
                helper?.setText(R.id.wg_btn_muli_action,"确认交易")
                helper?.setGone(R.id.wg_btn_muli_action,true)
            }
            OrderBean.ORDER_REFUNDING->{
                helper?.setText(R.id.wg_btn_del,"撤销退款")
                helper?.setText(R.id.wg_btn_muli_action,"退款详情")
                helper?.setGone(R.id.wg_btn_del,true)
                helper?.setGone(R.id.wg_btn_muli_action,true)
            }
            OrderBean.ORDER_SUC->{
                helper?.setGone(R.id.wg_btn_del,true)
                helper?.setGone(R.id.wg_btn_muli_action,true)

                // When isComment() is 1, the first button gets the view-review label and the
                // second gets share. Otherwise the labels swap, so the same button id carries a
                // different label.
                if (item?.isComment()==1) {
                    helper?.setText(R.id.wg_btn_del,"查看评价")
                    helper?.setText(R.id.wg_btn_muli_action,"分享")
                }else{
                    helper?.setText(R.id.wg_btn_del,"分享")
                    helper?.setText(R.id.wg_btn_muli_action,"评价")
                }
            }
            OrderBean.ORDER_CANCEL->{
                helper?.setText(R.id.wg_btn_del,"删除订单")
                helper?.setText(R.id.wg_title_price_info,"应付款:")
                helper?.setGone(R.id.wg_btn_del,true)
                // A cancelled order shows only the first button.
                helper?.setGone(R.id.wg_btn_muli_action,false)
            }
            OrderBean.ORDER_REFUND->{
                helper?.setVisible(R.id.wg_btn_del,false)
                helper?.setText(R.id.wg_btn_muli_action,"钱款去向")
                helper?.setGone(R.id.wg_btn_muli_action,true)
            }
        }
    }
}
