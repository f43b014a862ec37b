/*
 * Variant of BaseObserver for paged lists. On SUCCESS it forwards the response's page, along with
 * the data, to the two-argument onSuccess.
 */
package com.selnora.common.utils.http

import android.content.Context

abstract class BasePagerObserver<T> (mContext: Context?): BaseObserver<T>(mContext) {

    override fun onNext(response: ResultResponse<T>) {
        if (response.code == HttpResultCode.SUCCESS) {
            onSuccess(response.data,response.page)
        } else {
            onFailure(null, response.msg!!, response.code)
        }
    }


    override fun onError(e: Throwable) {
        onFailure(e, RxExceptionUtil.exceptionHandler(e), -1)
    }

    override fun onComplete() {

    }

    /**
     * Left empty so subclasses implement only the paged callback.
     */
    override fun onSuccess(result: T?) {

    }

    /**
     * 分页转发
     */
    abstract fun onSuccess(result: T?,pager:Int = 0)
}
