/*
 * Wraps the Baidu OCR SDK. init gets an access token from the key pair. The start methods open the
 * SDK's CameraActivity, which saves a photo under a file name in the app's files directory. The
 * recognize methods rebuild that path from filesDir and the same name, send the image for
 * recognition and report back through the caller's OnResultListener. The capture fileName and the
 * recognition fileStr must therefore match. Calls run in the order init, capture, recognize,
 * release, and they all share the one SDK instance returned by getInstance.
 */
package com.norsaro.cpytrade.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.baidu.ocr.ui.camera.CameraActivity
import java.io.File

object OCRAIUtil {


    val key = "YOUR_API_KEY"
    val sercet = "YOUR_SECRET_KEY"

    /**
     * 初始化OCR
     */
    fun init(context: Context, call: OnResultListener<AccessToken>) {
        // The application context is passed so the SDK instance holds no activity, and the token
        // result arrives in call.
        OCR.getInstance(context).initAccessTokenWithAkSk(
            call, context.applicationContext, key, sercet
        );
    }


    /**
     * 调用拍照页面拍摄身份证正面
     */
    fun startCardFrontRec(activity: Activity, requestCode: Int, fileName: String) {
        val intent = Intent(activity, CameraActivity::class.java)
        // CameraActivity writes the photo to this absolute path, and recognizeIDCard later
        // rebuilds the same path from filesDir and fileStr.
        intent.putExtra(
            "outputFilePath",
            File(activity.filesDir, fileName).absolutePath
        )
        intent.putExtra(
            "contentType",
            "IDCardFront"
        )
        // Only the two ID card capture methods pass the SDK license and nativeEnable; the bank
        // card and general captures leave them out.
        intent.putExtra("nativeToken", OCR.getInstance(activity).license)
        intent.putExtra("nativeEnable", true)
        // Control comes back in the activity's onActivityResult with requestCode, and the image is
        // at the path given above.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 调用拍照页面拍摄身份证反面
     */
    fun startCardBackRec(activity: Activity, requestCode: Int, fileName: String) {
        // This differs from startCardFrontRec only in its contentType, IDCardBack.
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra(
            "outputFilePath",
            File(activity.filesDir, fileName).absolutePath
        )
        intent.putExtra(
            "contentType",
            "IDCardBack"
        )
        intent.putExtra("nativeToken", OCR.getInstance(activity).license)
        intent.putExtra("nativeEnable", true)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 调用拍照页面拍摄银行卡
     */
    fun startCardBankRec(activity: Activity, requestCode: Int, fileName: String) {
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra(
            "outputFilePath",
            File(activity.filesDir, fileName).absolutePath
        )
        // The capture label is bankCard, and no license or native flag is added.
        intent.putExtra("contentType", "bankCard")
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 调用拍照页面通用
     */
    fun startBaseRec(activity: Activity, requestCode: Int, fileName: String) {
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra(
            "outputFilePath",
            File(activity.filesDir, fileName).absolutePath
        )
        intent.putExtra("contentType", "general")
        activity.startActivityForResult(intent, requestCode)
    }


    /**
     * 身份证识别
     */
    fun recognizeIDCard(
        context: Context,
        cardSide: String,
        fileStr: String,
        call: OnResultListener<IDCardResult>
    ) {
        // fileStr is a name relative to filesDir and not a full path. cardSide goes to the SDK
        // unchanged, and direction detection is turned on.
        val param = IDCardParams();
        param.imageFile = File(context.filesDir, fileStr)
        param.idCardSide = cardSide
        param.setDetectDirection(true)
        OCR.getInstance(context).recognizeIDCard(param, call)
    }


    /**
     * 银行卡识别
     */
    fun recognizeBankCard(
        context: Context,
        fileStr: String,
        call: OnResultListener<BankCardResult>
    ) {
        // This reads the file saved by startCardBankRec when both calls use the same name.
        val param = BankCardParams()
        param.imageFile = File(context.filesDir, fileStr)
        OCR.getInstance(context).recognizeBankCard(param, call)
    }

    /**
     * 营业执照识别
     */
    fun recognizeOrc(
        context: Context,
        fileStr: String,
        call: OnResultListener<OcrResponseResult>
    ) {
        // The image is sent to business-license recognition with accuracy set to high, and the
        // result comes back as a raw OcrResponseResult.
        val param = OcrRequestParams()
        param.imageFile = File(context.filesDir, fileStr)
        param.putParam("accuracy", "high")
        OCR.getInstance(context).recognizeBusinessLicense(param, call)
    }


    /**
     * 资源释放
     */
    fun release(context: Context) {
        // Every method here uses this same instance, so release should be called only after
        // recognition is finished.
        OCR.getInstance(context).release();
    }

}
