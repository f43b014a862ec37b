/*
 * Pairs the form screen's requests with the callbacks that answer them. The Presenter loads a
 * record for editing, loads authorization data, uploads images from streams or from strings, and
 * submits a map of fields. Each result comes back through one View method.
 */
package com.norsaro.cpytrade.ui.copyright.contract

import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.FileBean
import com.selnora.common.base.IBaseContract

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap

/**
 * 申请中文页面统一接口
 */
interface ApplayElecContract {
    /**
     * Callbacks the presenter drives. Only authorization loading has its own failure method; other
     * failures are left to the inherited View.
     */
    interface View: IBaseContract.View{

        /**
         * 加载授权书
         */
        fun loadAuthorData(data: AuthBean?)

        /**
         * 加载授权书失败
         */
        fun loadAuthorDataFaile(err: String?)

        /**
         * 加载编辑数据
         */
        fun loadCopyrightData(data: CopyrightItem?)

        /**
         * 提交数据成功
         */
        fun commitElecSuc(id: Int)

        /**
         * 多张图片上传成功回执
         */
        fun loadUploadFileSuc(data: ArrayList<FileBean>?)
    }

    /**
     * Both upload methods answer through loadUploadFileSuc, so the View cannot tell which path
     * produced the list.
     */
    interface Presenter: IBaseContract.Presenter<ApplayElecContract.View> {

        /**
         * 获取编辑数据
         */
        fun getEditCopyrightDat(id: Int)

        /**
         * 获取授权书
         */
        fun getAuthorData()

        /**
         * 多张图片上传
         */
        @Throws(IOException::class)
        fun uploadFile(streams: ArrayList<InputStream>, name: String)

        /**
         * 多张图片上传
         */
        fun uploadFilestr(streams: ArrayList<String>)

        /**
         * 提交中文数据
         */
        fun commitElecData(hashMap: HashMap<String, Any>)
    }
}
