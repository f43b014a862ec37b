package com.selnora.common.utils.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnora.common.widget.LoadingDialog;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows a LoadingDialog with a message while the request runs, and dismisses
 * it when the request completes or fails.
 */
public abstract class DialogObserver<T> extends BaseObserver<T> {

    private LoadingDialog dialog;

    public DialogObserver(Context context) {
        this(context, "加载中...");
    }

    public DialogObserver(Context context, String message) {
        super(context);
        // A dialog needs an activity window, so other contexts run without one.
        if (context instanceof Activity) {
            dialog = new LoadingDialog(context);
            dialog.setMessage(message);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // When offline the base class has disposed the call already, so no dialog is shown.
        if (!d.isDisposed() && dialog != null && !((Activity) getMContext()).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissDialog();
        super.onComplete();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 判断网络是否可用。Without a context the network cannot be checked and counts as available.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }
}
