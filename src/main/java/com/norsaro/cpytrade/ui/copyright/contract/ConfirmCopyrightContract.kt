/*
 * Describes confirming a submitted record. The Presenter loads service settings and the record by
 * id, then pays either through an order or through a package or VIP balance. Both payment paths
 * end in finishCommint.
 */
package com.norsaro.cpytrade.ui.copyright.contract

import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.widget.dialog.SelectComboBar
import com.selnora.common.base.IBaseContract

/**
 * 提交中文
 */
interface ConfirmCopyrightContract {
    /**
     * finishCommint receives a payType limited by SelectComboBar's PayType annotation, plus an
     * order that may be absent.
     */
    interface View: IBaseContract.View{
        /**
         * 加载服务配置
         */
        fun loadCopyrightService(data: CopyRightServiceInfo?)

        /**
         * 加载申请的版权信息
         */
        fun loadApplayCopyrightData(data: CopyrightItem?)

        /**
         * 完成提交：orderInfo不为null时为版权订单，为null时已用套餐或者用VIP余额
         */
        fun finishCommint(@SelectComboBar.Companion.PayType payType: Int, orderInfo: OrderInfo?)
    }

    /**
     * userComboOrVipPay carries a payment password plus both the record id and the comboId.
     * sumbitBuyOrder needs only the record id.
     */
    interface Presenter: IBaseContract.Presenter<View> {

        /**
         * 获取服务信息
         */
        fun getCopyrightServiceData()

        /**
         * 获取申请的版权信息
         */
        fun getApplayCopyrightData(id: Int)

        /**
         * 版权订单
         */
        fun sumbitBuyOrder(id: Int)

        /**
         * vip权益/套餐使用
         */
        fun userComboOrVipPay(@SelectComboBar.Companion.PayType payType: Int,payPass: String, id: Int, comboId: Int)
    }
}
