/*
 * Shows a camera QR scanner that asks for camera permission when the widgets are set up. If
 * permission is granted, the camera opens and spotting starts; if it is denied, the screen closes.
 * Each decoded text is split on colons, and only a "login" prefix opens a confirmation dialog that
 * passes the next segment to the presenter. Any other result shows a toast and restarts spotting.
 * onPause stops spotting, onResume restarts it, and onDestroy releases the camera.
 */
package com.norsaro.cpytrade.ui.main

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.ui.main.constract.ScanQrCodeConstract
import com.norsaro.cpytrade.ui.main.presenter.ScanQrCodePresenter
import com.norsaro.cpytrade.utils.DialogAlertUtils
import kotlinx.android.synthetic.main.activity_scan_qr_code.*

//扫码界面
class ScanQrCodeActivity : BaseTradeActivity<ScanQrCodeConstract.Presenter, ScanQrCodeConstract.View>(), ScanQrCodeConstract.View {

    override fun getContentId(): Int = R.layout.activity_scan_qr_code

    override fun initPresenter(): ScanQrCodeConstract.Presenter = ScanQrCodePresenter(this)


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        topLayout.setTitle("扫描")
    }

    override fun initWidget() {
        openCameraPersmiss()
    }

    override fun bindEvent() {
        wg_zxingview.setDelegate(object :QRCodeView.Delegate{
            override fun onScanQRCodeSuccess(result: String?) {
                // For example, "login:abc" gives ["login","abc"] and "login:a:b" passes only "a";
                // a null result leaves cut null, which falls to the else branch.
                val cut=result?.split(":")
                when(cut?.get(0)){
                    "login"->{
                        DialogAlertUtils.showTwoBtnDialog(this@ScanQrCodeActivity,"扫码成功","是否通过扫码进行授权登录?",
                                "取消登录","确定登录", DialogInterface.OnClickListener {it,_->
                            if (cut.size > 1) {
                                // Scanning is not restarted here; the presenter can resume it
                                // through restartScan.
                                mPresenter?.scanToLogin(cut[1])
                            } else {
                                ToastUtils.showShort("无法识别此类二维码")
                                // "login" with no token after the colon is treated like an unknown
                                // code, and spotting resumes so another code can be read.
                                restartScan()
                            }
                            it.dismiss()
                        }, DialogInterface.OnClickListener {it,_->
                            restartScan()
                            it.dismiss()
                        })
                    }
                    else->{
                        ToastUtils.showShort("无法识别此类二维码")
                        restartScan()
                    }
                }
            }

            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
            }

            override fun onScanQRCodeOpenCameraError() {
                ToastUtils.showLong("摄像头打开失败")
                // Spotting is stopped so the view does not keep trying with a camera that failed
                // to open.
                wg_zxingview.stopSpot()
            }
        })
    }

    // Set only by onPause, so the first onResume after creation does not start spotting before the
    // permission callback opens the camera.
    private var spotPaused = false

    override fun onResume() {
        super.onResume()
        if (spotPaused) {
            spotPaused = false
            wg_zxingview.startSpot()
        }
    }

    override fun onPause() {
        super.onPause()
        wg_zxingview.stopSpot()
        spotPaused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera when the screen is destroyed; onPause only stops spotting.
        wg_zxingview.stopCamera()
    }

    override fun scanToLoginSucView() {

    }

    override fun restartScan(){
        wg_zxingview.startSpot()
    }

    //检查并打开相机权限
    private fun openCameraPersmiss() {
        com.blankj.utilcode.util.PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.CAMERA).callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: MutableList<String>) {
                wg_zxingview.startCamera()
                wg_zxingview.startSpot()
            }

            override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                // Closes the screen on any denial, whether permanent or not.
                finish()
            }

        }).request()
    }

    companion object {

        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, ScanQrCodeActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }

}
