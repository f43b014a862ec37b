package com.norsaro.cpytrade.ui.copyright.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.ui.copyright.contract.CopyrightDescContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.http.FileObserver

import okhttp3.ResponseBody

class CopyrightDescPresenter(val context: Context) : BasePresenter<CopyrightDescContract.View>(), CopyrightDescContract.Presenter {

    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    override fun getCopyrightDesc(id:Int) {
        CopyrightModel.instance.getCopyRightDesc(context, id,object : DialogObserver<CopyrightItem>(context) {
            override fun onSuccess(result: CopyrightItem?) {
                // The view gets the result as delivered, so it must cope with a null item.
                mView?.loadCopyrightDescView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }


    override fun applayRefund(id: Int) {
        CopyrightModel.instance.refund(context, id,object : DialogObserver<String>(context) {
            // The returned string is ignored; the view is only told that the refund succeeded.
            override fun onSuccess(result: String?) {
                mView?.loadApplayRefundView()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     *  获取证书文件
     */
    override fun downFile(url:String?,pathName:String) {
        // The download uses FileObserver rather than DialogObserver and gets back the raw response
        // body.
        FileModel.getInstance().download(context, url,object : FileObserver(context) {
            override fun onSuccess(result: ResponseBody?) {
                // The download itself never uses pathName; it goes to the view with the body, so
                // the view writes the stream to that location.
                mView?.streamDeal(result,pathName)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Unlike the other two calls, this shows the exception's message rather than
                // errorMsg.
                mView?.showInfo(e?.message)
            }
        })
    }

}
