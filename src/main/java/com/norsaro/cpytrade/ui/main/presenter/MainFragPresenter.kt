/*
 * Loads the home screen's data: banners, expone items, trade history, recommended IPs and the menu
 * list. Each method makes one asynchronous model call, and its observer hands the result to the
 * view from getMView(). The methods share no state beyond the context and the view, so they can be
 * called in any order. When getMView() returns null, the result is dropped. Only the IP
 * recommendation call reports failure to the view.
 */
package com.norsaro.cpytrade.ui.main.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.Banner
import com.norsaro.cpytrade.bean.Expone
import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.MenuBean
import com.norsaro.cpytrade.bean.TradeHis
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.model.impl.MsgModel
import com.norsaro.cpytrade.ui.main.constract.MainFragmentConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver

class MainFragPresenter(val context: Context) : BasePresenter<MainFragmentConstract.View>(), MainFragmentConstract.Presenter {
    override fun getBannerData() {
        IPDataModel.getInstance().getBannerData(context, object : BaseObserver<ArrayList<Banner>>(context){
            override fun onSuccess(result: ArrayList<Banner>?) {
                getMView()?.loadBannerData(result)
            }

            // Errors are ignored here, so the view keeps whatever banners it already shows.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }

    override fun getExponeData() {
        IPDataModel.getInstance().getExponeData(context, object : BaseObserver<ArrayList<Expone>>(context){
            override fun onSuccess(result: ArrayList<Expone>?) {
                getMView()?.loadExponeData(result)
            }

            // Errors are ignored, as they are for banners.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }

    override fun getTradeHisData() {
        IPDataModel.getInstance().getTradeHisData(context, object : BaseObserver<ArrayList<TradeHis>>(context){
            override fun onSuccess(result: ArrayList<TradeHis>?) {
                getMView()?.loadTradeHisData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }

    override fun getIpData() {
        IPDataModel.getInstance().getRecommendIpData(context, object : BaseObserver<ArrayList<IPBean>>(context){
            override fun onSuccess(result: ArrayList<IPBean>?) {
                getMView()?.loadIPRecommed(result)
            }

            // This is the only loader here whose failure reaches the view, letting it show a
            // failed recommendation state.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                getMView()?.loadIpReFaile()
            }
        })
    }
    override fun getMenuList(){
        // The menu comes from MsgModel instead of IPDataModel, but the result is handed on in the
        // same way.
        MsgModel.getInstance().getMenuList(context,  object : BaseObserver<ArrayList<MenuBean>>(context){
            override fun onSuccess(result: ArrayList<MenuBean>?) {
                getMView()?.loadMenuList(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }
    /**
     * The lifecycle hooks are empty: nothing loads on creation and nothing is saved.
     */
    override fun onCreate() {}

    override fun onSaveInstanceState(outState: Bundle) {}
}
