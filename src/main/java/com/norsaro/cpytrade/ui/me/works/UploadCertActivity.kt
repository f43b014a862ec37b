/*
 * Shows the certificate image for the work given by the "workID" extra, and lets the user replace
 * it. On start, any existing certificate is fetched and shown. Tapping the image (unless "status"
 * is 1) asks for storage permission and opens the photo picker with request code 2. The picked
 * local file is then uploaded with fileUpload, and the returned url is bound to the work through
 * uploadCert. isUpLoadSuc is set by either a loaded or an uploaded certificate, and the top-bar
 * handler then finishes with result code 9 for the caller that launched with requestCode.
 */
package com.norsaro.cpytrade.ui.me.works

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.PermissionUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CertData
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.model.impl.CertificateModel
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.utils.PhotoUtils
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_upload_cert.*

class UploadCertActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int = R.layout.activity_upload_cert

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initWidget() {
        // Any top-bar click, whatever its index, closes the screen. Result 9 is set only when a
        // certificate exists.
        getTopLayout().setClickListener(object : TopLayout.TopClickListener {
            override fun click(i: Int) {
                if (isUpLoadSuc) {//是否需要返回数据通知上个界面作品上传了
                    setResult(9)
                }
                finish()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getCertData()
    }

    override fun bindEvent() {
        wg_upload_img.setOnClickListener {//上传证书
            // A missing extra reads as 0, so editing is allowed by default.
            if (intent.getIntExtra("status", 0) != 1) {//状态为1时不可修改证书
                PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.STORAGE).callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // Request code 2 is the one onActivityResult checks for.
                        PhotoUtils.openPhoto(this@UploadCertActivity, 2, 1, 1)
                    }

                    // A denied permission does nothing, and the image stays as it is.
                    override fun onDenied() {

                    }
                }).request()
            }
        }
    }

    // Holds the first FileBean from the last successful upload. It is null before any upload.
    var currentCertPath: FileBean? = null
    var isUpLoadSuc = false
    private fun uploadFaile(locUrl: String?) {
        // Uploads a single local path. A null path is sent as an empty string.
        FileModel.getInstance().fileUpload(this, arrayListOf(locUrl ?: ""), call = object : DialogObserver<ArrayList<FileBean>>(this, "上传中...") {
            override fun onSuccess(result: ArrayList<FileBean>?) {
                currentCertPath = result?.getOrNull(0)
                // The second request runs only after the file upload succeeds, because uploadCert
                // needs the server url, not the local path.
                uploadCert(currentCertPath?.url!!)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun uploadCert(url: String) {
        FileModel.getInstance().uploadCert(this, intent.getIntExtra("workID", 0), url, object : DialogObserver<String>(this, "处理中..") {
            override fun onSuccess(result: String?) {
                isUpLoadSuc = true
                // The image is reloaded from the server url that was just bound, not from the
                // local file.
                ImageLoadUtil.getInstance().loadImg(this@UploadCertActivity, wg_upload_img, url)
                showInfo("上传成功")
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun getCertData() {
        CertificateModel.getInstance().getCertData(this, intent.getIntExtra("workID", 0), object : BaseObserver<CertData>(this) {
            override fun onSuccess(result: CertData?) {
                // A certificate that loads successfully counts as uploaded, so leaving the screen
                // reports result 9 even when nothing new was uploaded.
                isUpLoadSuc = true
                ImageLoadUtil.getInstance().loadImg(this@UploadCertActivity, wg_upload_img, result?.certificateUrl)
            }

            // Failure is silent, and the image view keeps its current content.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or any other non-OK result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 2) {
            // Only the first picked path is used. It is null when nothing came back.
            var path = PhotoUtils.getPickResult(data).getOrNull(0)
            uploadFaile(path)
        }
    }


    companion object {
        fun launcher(fromActivity: Activity, workID: Int, status: Int) {
            var intent = Intent(fromActivity, UploadCertActivity::class.java)
            intent.putExtra("workID", workID)
            intent.putExtra("status", status)
            fromActivity.startActivityForResult(intent, requestCode)
        }

        /**
         * Callers match this code, together with result code 9, to learn that the work now has a
         * certificate.
         */
        const val requestCode = 1
    }
}
