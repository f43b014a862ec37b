/*
 * Binds an OrderBean into an item_order row: buyer name and avatar, product name, code, unit price
 * and quantity, total paid, trade mode and status name. The orderStatus then decides which of the
 * two buttons, wg_btn_del and wg_btn_muli_action, are shown and what they say. Both buttons are
 * child-click targets, and their labels change with the status. A host therefore needs both the
 * view id and the order status to tell which action was tapped.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.OrderBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class SellOderListAdapter(data: MutableList<OrderBean>?) :
        BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order, data) {
    override fun convert(helper: BaseViewHolder?, item: OrderBean?) {
        helper?.apply {
            setText(R.id.wg_name, "${item?.buyerName}")//买家名
                setText(R.id.wg_ip_name, "${item?.productName}")//ip名
                        setText(R.id.wg_ip_no, "代码:${item?.productIpNO}")//ip编号
                        setText(R.id.wg_ip_price, "¥${item?.productUnitPrice}")//单个ip价格
                    // The elvis throw rejects a null item or a null productNum, and it lets the
                    // lines below use item without safe calls. Only a positive count writes the
                    // quantity, e.g. 3 gives x3.
                    if ((item?.productNum ?: throw NullPointerException()) > 0) {
                setText(R.id.wg_ip_price_count, "x${item.productNum}")//ip数量
                    }
            setText(R.id.wg_price, "¥${item.actualPayMoney}")//总计价格
                    setText(R.id.wg_bar_price, "${item.tranModeName}")//交易模式名
            setText(R.id.wg_order_status, "${item.orderStatusName}")//订单状态名
            //头像
            ImageLoadUtil.getInstance().loadCircleImg(mContext, getView(R.id.wg_head), item.buyerFace)
                        //图片
                ImageLoadUtil.getInstance().loadRoundImg(mContext, getView(R.id.wg_ip_img), item.imageAddr, 4)

                        helper?.addOnClickListener(R.id.wg_btn_del)
                        helper?.addOnClickListener(R.id.wg_btn_muli_action)
                }
        // Each listed status sets both buttons' visibility itself, because holders are recycled
        // across orders; any other status changes neither button.
        when (item?.orderStatus) {
            OrderBean.ORDER_WAIT_PAY -> {//待付款
                        helper?.setGone(R.id.wg_btn_muli_action, false)
                        helper?.setGone(R.id.wg_btn_del, false)
                    }
            OrderBean.ORDER_WAIT_TRANS -> {//待转让
                        helper?.setGone(R.id.wg_btn_muli_action, true)
                        helper?.setGone(R.id.wg_btn_del, false)
            helper?.setText(R.id.wg_btn_muli_action, "确认转让")
                    }
            OrderBean.ORDER_WAIT_SURE -> {//待确认
                        helper?.setGone(R.id.wg_btn_del, false)
                        helper?.setText(R.id.wg_btn_muli_action, "提醒交易")
                        helper?.setGone(R.id.wg_btn_muli_action, true)
            }
            // A completed order shows both buttons. When isComment is 1, the action button reads
            // share and the delete button reads view review. Otherwise share moves to the delete
            // button and the action button reads review.
            OrderBean.ORDER_SUC -> {//交易成功
                        helper?.setGone(R.id.wg_btn_muli_action, true)
                        helper?.setGone(R.id.wg_btn_del, true)
                        if (item?.isComment == 1)//已评价
            {
                        helper?.setText(R.id.wg_btn_muli_action, "分享")
                        helper?.setText(R.id.wg_btn_del, "查看评价")
                    } else {
                        helper?.setText(R.id.wg_btn_del, "分享")
                        helper?.setText(R.id.wg_btn_muli_action, "评价")
                    }
            }
            OrderBean.ORDER_REFUND -> {//已退款
                        helper?.setGone(R.id.wg_btn_del, false)
                        helper?.setGone(R.id.wg_btn_muli_action, true)
                        helper?.setText(R.id.wg_btn_muli_action, "钱款去向")
                    }
            // A pending refund shows both buttons: refund details on the delete button and confirm
            // refund on the action button.
            OrderBean.ORDER_REFUNDING -> {//待退款
                        helper?.setGone(R.id.wg_btn_muli_action, true)
                        helper?.setGone(R.id.wg_btn_del, true)
                        helper?.setText(R.id.wg_btn_del, "退款详情")
                        helper?.setText(R.id.wg_btn_muli_action, "确认退款")
                    }
            // For a cancelled order only the delete button stays visible, labelled delete order.
            OrderBean.ORDER_CANCEL -> {//已取消
                    helper?.setText(R.id.wg_btn_del, "删除订单")
                        helper?.setGone(R.id.wg_btn_del, true)
                        helper?.setGone(R.id.wg_btn_muli_action, false)
                    }
        }
    }

}
