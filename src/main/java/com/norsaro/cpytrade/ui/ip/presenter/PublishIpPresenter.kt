/*
 * Backs the work-publishing screen. It fetches promotions, work edit details, trade-rate settings
 * and work descriptions from model singletons, passes each result to the view, and shows the error
 * message on failure. Video upload is a chain of steps. getUploadVideoCert asks for an upload
 * credential and stores it in uploadFile, then calls uploadVideo, which queues the file on the
 * uploader built in onCreate and starts it. The uploader callbacks read that shared uploadFile
 * field later, so onCreate must run first and the credential must be stored before the upload
 * starts; onDetach stops the uploader.
 */
package com.norsaro.cpytrade.ui.ip.presenter

import android.content.Context
import android.os.Bundle

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.bean.EditIP
import com.norsaro.cpytrade.bean.Promotion
import com.norsaro.cpytrade.bean.TradeRateBean
import com.norsaro.cpytrade.bean.UploadFile
import com.norsaro.cpytrade.bean.WorkDesc
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.model.impl.WorkDepModel
import com.norsaro.cpytrade.ui.ip.contract.PublishIpContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

import java.io.File
import java.util.ArrayList

class PublishIpPresenter(val context: Context): BasePresenter<PublishIpContract.View>(),
        PublishIpContract.Presenter{
    /**
     * Built in onCreate and null before then, so the safe calls in uploadVideo and onDetach do
     * nothing until onCreate has run.
     */
    var uploader: VODUploadClientImpl? = null
    /**
     * Credential from the latest successful getUploadVideoCert. The callbacks read it when an
     * upload starts and when it succeeds, so a newer credential request replaces what they see.
     */
    var uploadFile: UploadFile? = null
    /**
     * Set only when an upload succeeds, and copied from the stored credential rather than from the
     * uploaded file's info.
     */
    var videoId: String? = null

    override fun onCreate() {
        uploader = VODUploadClientImpl(context)
        // 50L * 1024 * 1024 = 52,428,800 bytes; the L suffix keeps the multiplication in Long.
        uploader?.setPartSize(50L * 1024 * 1024)//分片大小 50MB
        //初始化
        uploader?.init(object : VODUploadCallback() {
            override fun onUploadStarted(uploadFileInfo: UploadFileInfo?) {
                // Each file that starts takes its auth and address from whatever credential
                // uploadFile holds at that moment.
                uploader?.setUploadAuthAndAddress(
                        uploadFileInfo,
                        uploadFile?.uploadAuth,
                        uploadFile?.uploadAddress
                )
            }

            override fun onUploadFailed(uploadFileInfo: UploadFileInfo?, code: String?, message: String?) {
                // The failure code is dropped; only the message reaches the view.
                mView?.showInfo(message)
            }

            override fun onUploadSucceed(uploadFileInfo: UploadFileInfo?) {
                // The view receives the credential's video id, which stays null if uploadFile was
                // never set.
                videoId = uploadFile?.videoId
                mView?.uploadVideoSuc(videoId)
            }
        })
    }

    /**
     * 获取优惠卡券
     */
    override fun getCheapData() {
        IPDataModel.getInstance().getPromotionData(context,object :DialogObserver<ArrayList<Promotion>>(context){
            override fun onSuccess(result: ArrayList<Promotion>?) {
                mView?.loadCheapData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * 获取作品信息
     */
    override fun getIPDataByID(workId: Int) {
        IPDataModel.getInstance().getIpEditDetail(context,workId,object :DialogObserver<EditIP>(context){
            override fun onSuccess(result: EditIP?) {
                mView?.loadWorkData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * fieldMap is passed through unchanged; the returned string is ignored, and the view is only
     * told that sending succeeded.
     */
    override fun sendWork(fieldMap: Map<String, Any>) {
        WorkDepModel.getInstance().sendWork(context,fieldMap,object :DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.sendWorkSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * 获取视频上传凭证
     */
    override fun getUploadVideoCert(videoPath: String?) {
        // Only the file name goes into the credential request; the full path is kept for the
        // upload itself.
        var videoFile = File(videoPath)
        UserModel.getInstance().getUploadAddr(context,
                TimeUtils.getNowDate().toString(),videoFile.name,object :DialogObserver<UploadFile>(context){
            override fun onSuccess(result: UploadFile?) {
                uploadFile = result
                // The upload starts only after the credential is stored, because onUploadStarted
                // reads it from uploadFile.
                uploadVideo(videoPath)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun getTradeRate() {
        IPDataModel.getInstance().getTradeSet(context,object :DialogObserver<TradeRateBean>(context){
            override fun onSuccess(result: TradeRateBean?) {
                mView?.loadTradeRate(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun getWorkDescById(workID: Int) {
        WorkDepModel.getInstance().getWorksDescById(context,workID,object :DialogObserver<WorkDesc>(context){
            override fun onSuccess(result: WorkDesc?) {
                mView?.loadWorkInfoView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * 上传视频
     */
    override fun uploadVideo(url: String?) {
        // Each call adds one more file to the uploader's queue, titled with the current time
        // string, before starting it.
        uploader?.addFile(url, VodInfo().apply { title = TimeUtils.getNowString() })
        uploader?.start()
    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    override fun onDetach() {
        super.onDetach()
        // Stops any upload still running so that it ends with the screen.
        uploader?.stop()
    }

}
