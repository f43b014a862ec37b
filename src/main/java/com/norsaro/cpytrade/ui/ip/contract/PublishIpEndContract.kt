/*
 * Declares the presenter and view pair for the last publishing step. It covers loading a draft,
 * building a declaration image, creating or uploading certificates, and publishing with a
 * certificate type and a custom certificate string.
 */
package com.norsaro.cpytrade.ui.ip.contract

import com.selnora.common.base.IBaseContract

interface PublishIpEndContract {

    interface Presenter : IBaseContract.Presenter<View> {
        fun getDraftData(id: Int)
        /**获取创建证书的图片*/
        fun createDeclarImg(id: String)

        fun createCertificate()
        /**上传证书*/
        fun uploadCertificate(data: ArrayList<String>)

        fun publishIPEnd(id: Int, certType: Int, customCert: String)
    }

    interface View : IBaseContract.View {
        fun loadDeclarImg(path: String)
        fun loadCertfUrl(url: String?)
        fun loadPublishSuc()
    }

}
