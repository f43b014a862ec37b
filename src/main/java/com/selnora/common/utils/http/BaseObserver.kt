/*
 * Rx observer that unwraps a ResultResponse. A SUCCESS code passes the data to onSuccess; any
 * other code, or a thrown error, goes to onFailure with a message and code.
 */
package com.selnora.common.utils.http

import android.content.Context

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @desc  基于Retofit+Rxjava的网络请求基类，继承这个类返回onSuccess和onFailure两个方法
 */
abstract class BaseObserver<T>(val mContext: Context?) : Observer<ResultResponse<T>> {
    override fun onError(e: Throwable) {
        onFailure(e, RxExceptionUtil.exceptionHandler(e), -1)
    }

    override fun onSubscribe(d: Disposable) {
        // When offline, this reports NET_NO_USE and disposes right away, so the request goes no
        // further.
        if (!DialogObserver.isConnected(mContext)) {
            onFailure(null, "网络不可用", HttpResultCode.NET_NO_USE)
            d.dispose()
        }
    }

    override fun onNext(response: ResultResponse<T>) {
        if (response.code == HttpResultCode.SUCCESS) {
            onSuccess(response.data)
        } else {
            // A non-success response must carry msg, since the !! throws on null.
            onFailure(null, response.msg!!, response.code)
        }
    }

    override fun onComplete() {

    }

    /**
     * 请求成功数据全集回调
     */
    abstract fun onSuccess(result: T?)

    /**
     * 请求失败回调API错误,网络异常,网络不可用等
     */
    abstract fun onFailure(e: Throwable?, errorMsg: String?, code: Int)


}
