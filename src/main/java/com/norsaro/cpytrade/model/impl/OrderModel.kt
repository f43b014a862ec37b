/*
 * Sends order, payment, refund, reminder and evaluation requests through one shared instance. Each
 * method passes its arguments to the matching ApiService.orderApi call and runs the result through
 * RxHelper.observableIO2Main(context). It then subscribes the caller's observer at once, so the
 * request starts inside the method and its only result path is that observer. The class has no
 * fields of its own, so calls need no fixed order and share no state here.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.norsaro.cpytrade.bean.ApplayRefundBean
import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.ReChargeOrder
import com.norsaro.cpytrade.bean.RefundOrder
import com.norsaro.cpytrade.model.IOrder
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.RxHelper

class OrderModel private constructor() : IOrder {

    /**
     * Holding the instance in a nested object means the private constructor runs once, when
     * Singleton is first accessed.
     */
    private object Singleton {
        val instance = OrderModel()
    }

    companion object {
        /**
         * Reads Singleton.instance, so instance and getInstance() always return that same object.
         */
        val instance = Singleton.instance
        /**
         * JvmName avoids a JVM clash with the getInstance() getter that the instance property
         * already generates; Java sees this one as getInstanceFun().
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    /**
     * 获取订单列表
     * @param context
     * [orderType] 交易方式  1 卖出 2 买入
     * [orderStatus]  订单状态
     * [page]   页数
     * [call]
     */
    override fun getOrderList(context: Context, orderType: Int, orderStatus: Int, page: Int, call: BasePagerObserver<ArrayList<OrderBean>>) {
        // Only the list call takes a BasePagerObserver; the page number is sent as given, so the
        // caller keeps track of which page comes next.
        ApiService.orderApi.getOrderList(orderType, orderStatus, page)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 订单详情
     * @param context
     * [orderId]   订单Id
     * [orderType] 交易方式  1 卖出 2 买入
     * [call]
     */
    override fun getOrderDesc(context: Context, orderId: Int, orderType: Int, call: BaseObserver<OrderDesc>) {
        ApiService.orderApi.getOrderDesc(orderId, orderType)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 创建订单接口
     *
     *[landmarkId] 地标id
     * [type] 1.竞价  2.预定
     * [productNum]
     * [call]
     */
    override fun CreateOrder(context: Context, type: Int, landmarkId: Int, productNum: Int?, call: BaseObserver<CreateOrder>) {
        // The API takes landmarkId before type, the reverse of this method's parameters, so
        // swapping them here would send a landmark id as the mode; productNum may be null and is
        // forwarded as it is.
        ApiService.orderApi.createOrder(landmarkId, type, productNum)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 提交订单接口  开始拍卖
     *
     *[landmarkId] 地标id
     * [type] 1.竞价  2.预定
     * [msg]
     * [num] 拍卖的数量
     * [call]
     */
    override fun submitOrder(context: Context, type: Int, landmarkId: Int, num: Int, msg: String?, call: BaseObserver<OrderInfo>) {
        // Also reordered for the API: landmarkId, type, then msg before num, even though num comes
        // first in this method's parameters.
        ApiService.orderApi.sumbitOrder(landmarkId, type, msg, num)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 出价
     *
     * [tranMode] 交易方式 1.竞价 2.预定
     * [id]
     * [price]  出价价格
     * [call]
     */
    override fun offerPrice(context: Context, tranMode: Int, id: Int, price: Float, call: BaseObserver<String>) {
        // price is forwarded as a Float with no rounding or range check here, so a zero or
        // negative bid reaches the API unchanged.
        ApiService.orderApi.offerPrice(tranMode, id, price)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 充值
     *
     * [amount] 充值金额
     * [payMethod]  支付方式 （1银联、2支付宝、3微信）
     * [call]
     */
    override fun recharge(context: Context, amount: Float, payMethod: Int, call: BaseObserver<ReChargeOrder>) {
        // amount is not checked here; recharge and orderPayment both report a ReChargeOrder, so
        // one observer type can serve both payment paths.
        ApiService.orderApi.reCharge(amount, payMethod)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 订单付款
     *  [orderNo]  订单编号
     * [payMethod]  支付方式 （1银联、2支付宝、3微信）
     * [call]
     */
    override fun orderPayment(context: Context, orderNo: String, payMethod: Int, tradePassword: String?, call: BaseObserver<ReChargeOrder>) {
        // tradePassword may be null and is forwarded as given; orderNo is a String, unlike the Int
        // order ids used by the other calls.
        ApiService.orderApi.orderPayment(orderNo, payMethod, tradePassword)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 取消订单
     * [orderId] 订单id
     * [call]
     */
    override fun cancelOrder(context: Context, orderId: Int, call: BaseObserver<String>) {
        // cancelOrder, confirmTrade, cancelRefund, confirmRefund, deleteOrder, confirmTransfer and
        // both reminders each take only an order id and report through a BaseObserver<String>.
        ApiService.orderApi.cancelOrder(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 确认交易
     * [orderId]  订单id
     * [call]
     */
    override fun confirmTrade(context: Context, orderId: Int, call: BaseObserver<String>) {
        ApiService.orderApi.confirmTrade(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 申请退款接口
     *
     * [orderId] 订单id
     * [lankId]
     * [desc] 退款原因
     * [call]
     */
    override fun applyRefund(context: Context, orderId: Int, lankId: Int, desc: String, call: BaseObserver<RefundOrder>) {
        // applyRefund, refuseRefund and queryRefundDetail all answer with a RefundOrder; lankId
        // and desc go to the API in the order received.
        ApiService.orderApi.applyRefund(orderId, lankId, desc)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 取消退款
     *  [orderId] 订单id
     * [call]
     */
    override fun cancelRefund(context: Context, orderId: Int, call: BaseObserver<String>) {
        ApiService.orderApi.cancelRefund(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 确认退款
     * @param orderId     订单ID
     */
    override fun confirmRefund(context: Context, orderId: Int, call: BaseObserver<String>) {
        ApiService.orderApi.confirmRefund(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 拒绝退款
     * @param orderId     订单ID
     * @param refuseExplain  拒绝原因
     */
    override fun refuseRefund(context: Context, orderId: Int, refuseExplain: String, call: BaseObserver<RefundOrder>) {
        // refuseExplain is non-null, so callers must pass at least an empty string.
        ApiService.orderApi.refuseRefund(orderId, refuseExplain)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 查询退款详情
     * [orderId] 订单id
     * [call]
     */
    override fun queryRefundDetail(context: Context, orderId: Int, call: BaseObserver<RefundOrder>) {
        ApiService.orderApi.queryRefundDetail(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 删除订单
     * @param orderId  订单Id
     */
    override fun deleteOrder(context: Context, orderId: Int, call: BaseObserver<String>) {
        ApiService.orderApi.deleteOrder(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 确认转账接口
     * @param orderId     订单ID
     */
    override fun confirmTransfer(context: Context, orderId: Int, call: BaseObserver<String>) {
        ApiService.orderApi.confirmTransfer(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 交易提醒
     *
     * [orderId] 订单id
     * [call]
     */
    override fun tradeRemind(context: Context, orderId: Int, call: BaseObserver<String>) {
        ApiService.orderApi.tradeRemind(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 转账提醒
     *
     * [orderId] 订单id
     * [call]
     */
    override fun transferRemind(context: Context, orderId: Int, call: BaseObserver<String>) {
        ApiService.orderApi.transferRemind(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }


    /**
     * 申请退款,退货，购物车内所有订单
     */
    override fun getOrderDataByApplayRefund(context: Context?, orderId: Int, call: BaseObserver<ApplayRefundBean>) {
        // This is the only method here that accepts a null Context, and it hands that Context to
        // RxHelper.observableIO2Main unchanged.
        ApiService.orderApi.getOrderDataByApplayRefund(orderId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * 发布评论
     */
    override fun publishEvaluate(context: Context, orderId: Int, buyerId: Int, sellerId: Int, serviceScore: Float, efScore: Float, compositeScore: Float, isAnonymous: Int, conent: String, call: BaseObserver<String>) {
        // All eight values are passed by position in the same order as this method's parameters,
        // so that order must match the API's parameters.
        ApiService.orderApi.publishEvaluate(orderId, buyerId, sellerId, serviceScore, efScore, compositeScore, isAnonymous, conent)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }
}
