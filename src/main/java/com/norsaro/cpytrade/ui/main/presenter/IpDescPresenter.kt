/*
 * Backs the detail screen of a single item. It loads and refreshes the item's details and toggles
 * collect through IPDataModel, places offers and creates orders through OrderModel, and sends
 * likes through CommentModel. It keeps no state of its own, so each result goes straight to mView.
 * Most failures are shown as the server's errorMsg through showInfo, but createOrder first checks
 * for the VIP code.
 */
package com.norsaro.cpytrade.ui.main.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.IpDescBean
import com.norsaro.cpytrade.model.impl.CommentModel
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.ui.main.constract.IPDescConstract
import com.selnora.anwserproject.net.ApiConstact
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver

class IpDescPresenter(val context: Context):BasePresenter<IPDescConstract.View>(),IPDescConstract.Presenter {

    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    /**
     * Issues the same getIpDesc request as refreshIpData. Only the view callback differs:
     * loadIpDescData here, loadRefreshIPData there.
     */
    override fun getIpDescData(landmarkId: Int) {
        IPDataModel.getInstance().getIpDesc(context,landmarkId,
                object : BaseObserver<IpDescBean>(context){
                    override fun onSuccess(result: IpDescBean?) {
                        mView?.loadIpDescData(result)
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.showInfo(errorMsg)
                    }
                })
    }

    override fun collectAction(id: Int, actionType: Int) {
        IPDataModel.getInstance().collectAction(context,id,actionType,
                object : BaseObserver<Int>(context){
                    override fun onSuccess(result: Int?) {
                        mView?.loadCollect(result!!)
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.showInfo(errorMsg)
                    }

                })
    }

    override fun offerPrice(tranModel: Int, id: Int?, price: Float) {
        // id must not be null here, because the !! throws a NullPointerException before any
        // request is made.
        OrderModel.getInstance().offerPrice(context,tranModel,id!!,price,
                object : BaseObserver<String>(context){
                    override fun onSuccess(result: String?) {
                        mView?.loadOfferPriceSuc(result)
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.showInfo(errorMsg)
                    }
                })
    }

    override fun refreshIpData(landmarkId: Int) {
        IPDataModel.getInstance().getIpDesc(context,landmarkId,
                object : BaseObserver<IpDescBean>(context){
                    override fun onSuccess(result: IpDescBean?) {
                        mView?.loadRefreshIPData(result)
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.showInfo(errorMsg)
                    }
                })
    }


    override fun createOrder(id: Int,num: Int?,type: Int) {
        // OrderModel takes type before id, which is not the order of this method's parameters; num
        // is passed on even when null.
        OrderModel.getInstance().CreateOrder(context,type,id,num,
                object : BaseObserver<CreateOrder>(context){
                    override fun onSuccess(result: CreateOrder?) {
                       mView?.orderCreateSuc(result)
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        // A failure carrying CODE_VIP opens the VIP dialog instead of showing the
                        // error text.
                        if(code == ApiConstact.CODE_VIP){
                            mView?.showOpenVipDialog()
                        }else{
                            mView?.showInfo(errorMsg)
                        }
                    }
                })
    }

    override fun actionLike(isLike: Boolean, id: Int) {
        // isLike is sent as 1 for true and 0 for false. Neither callback touches the view, so this
        // presenter neither confirms nor rolls back the like.
        CommentModel.getInstance().actionLike(context, if (isLike)1 else 0,id,
                object : BaseObserver<String>(context) {
                    override fun onSuccess(result: String?) {

                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {

                    }
                })
    }
}
