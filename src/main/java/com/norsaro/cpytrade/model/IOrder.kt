/*
 * Order operations: creating, paying, listing, cancelling, confirming, reminding, refunding,
 * bidding, rating and deleting orders. Results go to the call observer; getOrderList alone uses
 * the pager observer.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.ApplayRefundBean
import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.ReChargeOrder
import com.norsaro.cpytrade.bean.RefundOrder
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver

import java.util.ArrayList

interface IOrder {
    /**
     * productNum is nullable, unlike num in submitOrder.
     */
    fun CreateOrder(context: Context, type: Int, landmarkId: Int, productNum: Int?, call: BaseObserver<CreateOrder>)

    fun recharge(context: Context, amount: Float, payMethod: Int, call: BaseObserver<ReChargeOrder>)

    /**
     * tradePassword defaults to null and precedes call, so a caller omitting it must pass call by
     * name; submitOrder's msg works the same way.
     */
    fun orderPayment(context: Context, orderNo: String, payMethod: Int, tradePassword: String? = null, call: BaseObserver<ReChargeOrder>)

    fun getOrderList(context: Context, orderType: Int, orderStatus: Int, page: Int, call: BasePagerObserver<ArrayList<OrderBean>>)

    fun submitOrder(context: Context, type:Int,landmarkId:Int,num:Int,msg:String?=null, call: BaseObserver<OrderInfo>)

    fun getOrderDesc(context: Context, orderId:Int,orderType:Int, call: BaseObserver<OrderDesc>)

    fun cancelOrder(context: Context, orderId:Int, call: BaseObserver<String>)

    fun cancelRefund(context: Context, orderId:Int, call: BaseObserver<String>)

    fun confirmTransfer(context: Context,orderId:Int,call: BaseObserver<String>)

    fun confirmRefund(context: Context,orderId:Int,call: BaseObserver<String>)

    fun confirmTrade(context: Context,orderId:Int,call: BaseObserver<String>)

    fun tradeRemind(context: Context,orderId:Int, call: BaseObserver<String>)

    fun transferRemind(context: Context,orderId:Int, call: BaseObserver<String>)

    /**
     * applyRefund, queryRefundDetail and refuseRefund all yield a RefundOrder.
     */
    fun applyRefund(context: Context,orderId:Int,lankId:Int,desc:String, call: BaseObserver<RefundOrder>)

    fun offerPrice(context: Context,tranMode:Int, id:Int,price:Float, call: BaseObserver<String>)

    fun queryRefundDetail(context: Context,orderId:Int, call: BaseObserver<RefundOrder>)

    /**
     * Three Float scores follow one another and can be swapped without a compile error;
     * isAnonymous is an Int, not a Boolean.
     */
    fun publishEvaluate(context: Context,orderId:Int,buyerId:Int,sellerId:Int,serviceScore:Float,efScore:Float,compositeScore:Float,
                        isAnonymous:Int,conent:String,call: BaseObserver<String>)

    fun refuseRefund(context: Context,orderId:Int, refuseExplain:String,call: BaseObserver<RefundOrder>)

    /**
     * The only method here accepting a null context.
     */
    fun getOrderDataByApplayRefund(context: Context?, orderId: Int, call: BaseObserver<ApplayRefundBean>)

    fun deleteOrder(context: Context, orderId: Int, call: BaseObserver<String>)
}
