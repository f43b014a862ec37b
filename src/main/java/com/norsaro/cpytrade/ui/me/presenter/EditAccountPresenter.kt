/*
 * Edits a personal or company profile, loads the current account info and uploads files through
 * UserModel and FileModel, reporting results to the attached view. The two edit methods differ
 * only in the fields they forward. Both pass every nullable argument through unchanged and signal
 * success with loadEditSuc, which carries no data. No state is kept between calls.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.EditAccountContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

class EditAccountPresenter(val context: Context) : BasePresenter<EditAccountContract.View>(), EditAccountContract.Presenter {

    /**
     * 编辑个人资料
     * 头像/昵称/城市/从事行业/个人简介/qq微信
     * */
    override fun editPersonData(face: String?, memberName: String?, city: String?, memberProfession: Int?, introduce: String?, qqName: String?, wxName: String?, memberLabel: String?) {
        // The result string is not used, so the view learns only that the edit succeeded. On
        // failure errorMsg is shown.
        UserModel.instance.editPersonData(context, face, memberName, city, memberProfession, introduce, qqName, wxName, memberLabel, object : DialogObserver<String>(context, "修改中...") {
            override fun onSuccess(result: String?) {
                mView?.loadEditSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * 编辑企业资料
     * 头像/名称/公司名称/地址/简介/公司电话/联系人姓名/联系人电话
     * */
    override fun editCompanyData(face: String?, memberName: String?, companyName: String?, city: String?, memberProfession: Int?, introduce: String?, companyPhone: String?, contactsName: String?, contactsTel: String?, memberLabel: String?) {
        // Shares the loading text and both callbacks with editPersonData. Only the forwarded
        // company fields differ.
        UserModel.instance.editCompanyData(context, face, memberName, companyName, city, memberProfession, introduce, companyPhone, contactsName, contactsTel, memberLabel, object : DialogObserver<String>(context, "修改中...") {
            override fun onSuccess(result: String?) {
                mView?.loadEditSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun getAccountInfo() {
        // This call uses BaseObserver rather than DialogObserver, and its onFailure is empty. On a
        // failed load the presenter passes nothing to the view.
        UserModel.instance.getUserInfo(context, -1, object : BaseObserver<UserInfo>(context) {
            override fun onSuccess(result: UserInfo?) {
                mView?.loadData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }

    override fun uploadFile(urls: ArrayList<String>) {
        // All paths go to FileModel in one call. The view receives the resulting FileBean list,
        // which may be null.
        FileModel.instance.fileUpload(context, urls, call = object : DialogObserver<ArrayList<FileBean>>(context) {
            override fun onSuccess(result: ArrayList<FileBean>?) {
                mView?.loadUploadFile(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * Empty, like onSaveInstanceState, because the presenter holds no state to set up or save.
     */
    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
