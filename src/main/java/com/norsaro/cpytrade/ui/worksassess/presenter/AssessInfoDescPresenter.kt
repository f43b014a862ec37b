/*
 * Presenter for one assessment's detail screen, turning view actions into calls on the shared
 * AssessModel and FileModel singletons. Each method sends one request with an anonymous observer
 * built on the same Context, and its callbacks forward the outcome to the attached view. The view
 * is reached through getMView()?, so a result that arrives when no view is attached is dropped.
 */
package com.norsaro.cpytrade.ui.worksassess.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.AssessInfoDesc
import com.norsaro.cpytrade.model.impl.AssessModel
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.ui.worksassess.constract.AssessInfoDescConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.http.FileObserver

import okhttp3.ResponseBody

class AssessInfoDescPresenter(context: Context) : BasePresenter<AssessInfoDescConstract.View>(), AssessInfoDescConstract.Presenter {

    val context = context

    override fun onCreate() {

    }

    override fun getAssessInfoDesc(assessId: Int) {
        AssessModel.getInstance().getWorksAssessDetail(context, assessId, object : DialogObserver<AssessInfoDesc>(context) {

            override fun onSuccess(result: AssessInfoDesc?) {
                // The result may be null, and it is passed to the view unchanged.
                getMView()?.loadAssessInfoDescView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
              getMView()?.showInfo(errorMsg)
            }
        })
    }

    override fun cancelAssess(assessId: Int?) {
        // The !! throws a NullPointerException for a null id before any request is made.
        AssessModel.getInstance().cancelSubmit(context, assessId!!, object : DialogObserver<String>(context) {

            override fun onSuccess(result: String?) {
                getMView()?.loadCancelSucView()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                getMView()?.showInfo(errorMsg)
            }
        })
    }

    override fun downFile(url: String?, pathName: String) {
        FileModel.getInstance().download(context, url, object : FileObserver(context) {

            override fun onSuccess(result: ResponseBody?) {
                // The stream is not read here; the view gets the raw body and the target pathName.
                getMView()?.streamDeal(result, pathName)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // This failure shows the throwable's message, while the other two methods show the
                // errorMsg they were given.
                getMView()?.showInfo(e?.message)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }
}
