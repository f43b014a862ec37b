package com.selnora.common.utils.http;

import android.content.Context;

public abstract class BasePagerObserver<T> extends BaseObserver<T> {

    public BasePagerObserver(Context mContext) {
        super(mContext);
    }

    @Override
    public void onNext(ResultResponse<T> response) {
        if (response.getCode() == HttpResultCode.INSTANCE.getSUCCESS()) {
            // The page number goes to the two-argument onSuccess.
            onSuccess(response.getData(), response.getPage());
        } else {
            onFailure(null, requireMsg(response), response.getCode());
        }
    }


    @Override
    public void onError(Throwable e) {
        onFailure(e, RxExceptionUtil.INSTANCE.exceptionHandler(e), -1);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Left empty because onNext here never calls the single-argument form.
     */
    @Override
    public void onSuccess(T result) {

    }

    /**
     * 分页转发
     */
    public abstract void onSuccess(T result, int pager);
}
