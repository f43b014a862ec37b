/*
 * Observer for file downloads that shows a progress dialog, which touches outside do not dismiss,
 * while the raw ResponseBody is fetched. onSubscribe checks connectivity and shows the dialog only
 * when online, and onError and onComplete close it. onNext hands the body straight to onSuccess,
 * so reading and saving it is up to the subclass.
 */
package com.selnora.common.utils.http

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager

import com.selnora.common.R

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import okhttp3.ResponseBody

/**
 * @desc  文件下载的请求
 */

abstract class FileObserver (var mContext: Context?) : Observer<ResponseBody> {
    /**
     * Built in init for every instance, and set to null once hidden.
     */
    private var dialog: ProgressDialog?
    private var d: Disposable?=null


    init {
        dialog = ProgressDialog(mContext,R.style.procressDialog)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setMessage("下载中...")

    }

    override fun onNext(t: ResponseBody) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        hidDialog()
        onFailure(e, RxExceptionUtil.exceptionHandler(e), -1)
    }

    override fun onComplete() {
        hidDialog()
        if (d?.isDisposed == null) {
            throw NullPointerException()
        } else if (d?.isDisposed!!) {
            d?.dispose()
        }
    }

    override fun onSubscribe(d: Disposable) {
        this.d = d
        // A null context throws here, before any dialog is shown.
        if (mContext == null) {
            throw NullPointerException()
        } else if (!isConnected(mContext!!)) {
            // When offline, the request is disposed and then NET_NO_USE is reported; the dialog is
            // never shown on this path.
            d.dispose()
            onFailure(null, "网络不可用", HttpResultCode.NET_NO_USE)
        } else {
            dialog?.show()
        }
    }

    /**
     * 请求成功数据全集回调
     */
    abstract fun onSuccess(result: ResponseBody?)

    /**
     * 请求失败回调API错误,网络异常,网络不可用等
     */
    abstract fun onFailure(e: Throwable?, errorMsg: String?, code: Int)

    /**
     * 隐藏dialog
     */
    fun hidDialog() {
        // Nulling the dialog means a second call does nothing, so both onError and onComplete can
        // call this.
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * 判断网络是否可用（无法判断是否可以正常访问）
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // No active network counts as not connected, and neither does an active network that is
        // not available.
        return if (networkInfo != null)
            networkInfo.isAvailable
        else
            false
    }
}
