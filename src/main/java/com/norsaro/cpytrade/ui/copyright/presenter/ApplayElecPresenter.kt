package com.norsaro.cpytrade.ui.copyright.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.copyright.contract.ApplayElecContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap

/**
 * 申请中文业务逻辑
 */
class ApplayElecPresenter(val context: Context): BasePresenter<ApplayElecContract.View>(), ApplayElecContract.Presenter {
    /**
     * The lifecycle hooks from BasePresenter stay empty because this presenter holds no fields to
     * create or save.
     */
    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    override fun getEditCopyrightDat(id: Int) {
        // Loads the record by id for editing, using the same model call that
        // ConfirmCopyrightPresenter uses for its record.
        CopyrightModel.getInstance().getCopyRightDesc(context, id, object : DialogObserver<CopyrightItem>(context){
            override fun onSuccess(result: CopyrightItem?) {
                // mView?. drops the result when no view is attached; the same guard applies to
                // every callback below.
                mView?.loadCopyrightData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun getAuthorData() {
        UserModel.getInstance().getAuthDetails(context, object : DialogObserver<AuthBean>(context){
            override fun onSuccess(result: AuthBean?) {
                mView?.loadAuthorData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadAuthorDataFaile(errorMsg)
            }
        })
    }

    override fun commitElecData(hashMap: HashMap<String, Any>) {
        CopyrightModel.getInstance().confirmData(context, hashMap, object : DialogObserver<Int>(context){
            override fun onSuccess(result: Int?) {
                // commitElecSuc takes a non-null Int, so the model's nullable result is unwrapped
                // with !! before it is passed on.
                mView?.commitElecSuc(result!!)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    @Throws(IOException::class)
    override fun uploadFile(streams: ArrayList<InputStream>, name: String) {
        // Uploads all streams under one name with the fixed storage tag "ALIYUN". The @Throws
        // declaration makes IOException a checked exception for Java callers.
        FileModel.getInstance().fileUpload(context, streams, name, "ALIYUN",
            object : DialogObserver<ArrayList<FileBean>>(context){
            override fun onSuccess(result: ArrayList<FileBean>?) {
                mView?.loadUploadFileSuc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun uploadFilestr(streams: ArrayList<String>) {
        // Uses the same upload model and tag as uploadFile, but takes the files as strings and
        // passes no name. Both upload paths end in loadUploadFileSuc.
        FileModel.getInstance().fileUpload(context, streams, "ALIYUN",
            object : DialogObserver<ArrayList<FileBean>>(context){
                override fun onSuccess(result: ArrayList<FileBean>?) {
                    mView?.loadUploadFileSuc(result)
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    mView?.showInfo(errorMsg)
                }

            })
    }
}
