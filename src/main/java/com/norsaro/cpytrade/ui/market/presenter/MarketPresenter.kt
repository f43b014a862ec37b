/*
 * Presenter that loads market categories through IPDataModel, marks the first category as
 * selected, and hands the result to the attached view, while failures are dropped.
 */
package com.norsaro.cpytrade.ui.market.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.IpMarkCatogry
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.market.constract.MarketConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver

class MarketPresenter constructor(val context: Context) : BasePresenter<MarketConstract.View>(), MarketConstract.Presenter {
    var cuurentPage: Int = 1

    override fun getCategory() {
        IPDataModel.instance.queryIpMarkCatery(context, object : BaseObserver<IpMarkCatogry>(context) {
            override fun onSuccess(data: IpMarkCatogry?) {
                // getOrNull(0) and the safe calls skip the preselection when the result is null or
                // the category list is empty.
                data?.category?.getOrNull(0)?.isSelect = true
                // The view is called only while mView is non-null.
                if (mView != null) mView!!.loadCategoryData(data)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    override fun onCreate() {
    }
}
