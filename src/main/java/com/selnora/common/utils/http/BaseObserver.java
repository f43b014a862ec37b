package com.selnora.common.utils.http;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @desc  基于Retofit+Rxjava的网络请求基类，继承这个类返回onSuccess和onFailure两个方法
 */
public abstract class BaseObserver<T> implements Observer<ResultResponse<T>> {
    private final Context mContext;

    public BaseObserver(Context mContext) {
        this.mContext = mContext;
    }

    public final Context getMContext() {
        return mContext;
    }

    @Override
    public void onError(Throwable e) {
        // Transport and parse errors all report code -1 with a readable message from
        // RxExceptionUtil.
        onFailure(e, RxExceptionUtil.INSTANCE.exceptionHandler(e), -1);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Connectivity is checked before any response. When offline, failure is reported with
        // NET_NO_USE and the subscription is disposed.
        if (!DialogObserver.isConnected(mContext)) {
            onFailure(null, "网络不可用", HttpResultCode.INSTANCE.getNET_NO_USE());
            d.dispose();
        }
    }

    @Override
    public void onNext(ResultResponse<T> response) {
        // Only code SUCCESS reaches onSuccess, and data may still be null. Any other code needs a
        // non-null msg.
        if (response.getCode() == HttpResultCode.INSTANCE.getSUCCESS()) {
            onSuccess(response.getData());
        } else {
            onFailure(null, requireMsg(response), response.getCode());
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求成功数据全集回调
     */
    public abstract void onSuccess(T result);

    /**
     * 请求失败回调API错误,网络异常,网络不可用等
     */
    public abstract void onFailure(Throwable e, String errorMsg, int code);

    /**
     * The msg of a failed reply; a null msg throws NullPointerException.
     */
    static String requireMsg(ResultResponse<?> response) {
        String msg = response.getMsg();
        if (msg == null) {
            throw new NullPointerException();
        }
        return msg;
    }

}
