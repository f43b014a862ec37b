/*
 * Declares top-up: the presenter creates an order from an amount and a method, then pays through
 * Alipay with a String or through WeChat with a nullable WecahtPayInfo. The pay methods take the
 * concrete RechargeActivity rather than the View interface.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.ReChargeOrder
import com.norsaro.cpytrade.ui.me.wallet.RechargeActivity
import com.tsy.sdk.social.pay_info.WecahtPayInfo
import com.selnora.common.base.IBaseContract

interface RechargeContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun createReCharOrder(money: Float, method: Int)
        fun payAlipay(info: String, activity: RechargeActivity)
        fun payWechat(data: WecahtPayInfo?, activity: RechargeActivity)
    }

    interface View : IBaseContract.View {
        /**
         * type is passed back with the order, so the view can tell which payment step to start.
         */
        fun createOrderSuc(type: Int, data: ReChargeOrder?)
        fun reChargeSuc()
        fun payFaile(info: String)
    }
}
