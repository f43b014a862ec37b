/*
 * Drives the last step of publishing an IP. It uploads certificate images through FileModel,
 * generates a declaration image, and submits the final publish through IPDataModel. Each request
 * uses a DialogObserver that carries its own progress message, and it sends the result or the
 * error message to mView. publishIPEnd takes the certificate URL as a plain string, such as the
 * one uploadCertificate passes to the view. getDraftData and createCertificate have empty bodies.
 */
package com.norsaro.cpytrade.ui.ip.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.bean.Statement
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.ip.contract.PublishIpEndContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

class PublishIpEndPresenter(val context: Context): BasePresenter<PublishIpEndContract.View>(),PublishIpEndContract.Presenter {
    override fun getDraftData(id: Int) {
    }

    /**
     * 上传证书图片
     */
    override fun uploadCertificate(data: ArrayList<String>) {
        FileModel.instance.fileUpload(context,data,call = object : DialogObserver<ArrayList<FileBean>>(context,"处理中..."){
            override fun onSuccess(result: ArrayList<FileBean>?) {
                // Only the first uploaded file's URL is reported. A null list gives null, and an
                // empty list makes get(0) throw.
                mView?.loadCertfUrl(result?.get(0)?.url)
            }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * 发布IP最后一步
     */
    override fun publishIPEnd(id: Int,certType: Int,Certfurl: String) {
        // The Int result is ignored; the view is only told that publishing succeeded.
        IPDataModel.instance.pushIpEnd(context,id,certType,Certfurl,object : DialogObserver<Int>(context,"上传中..."){
            override fun onSuccess(result: Int?) {
                mView?.loadPublishSuc()
            }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * Unlike the other calls here, this id is a String.
     */
    override fun createDeclarImg(id: String) {
        IPDataModel.instance.generateProprietorship(context,id,object : DialogObserver<Statement>(context,"生成中.."){
            override fun onSuccess(result: Statement?) {
                // A null Statement or URL throws NullPointerException instead of passing null to
                // the view.
                mView?.loadDeclarImg(result?.url ?: throw NullPointerException())
            }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun createCertificate() {
    }

    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
