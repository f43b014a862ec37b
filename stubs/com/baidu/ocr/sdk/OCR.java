// Stand-in for Baidu OCR's OCR client: the token is granted locally so the screens stay usable; the recognition service cannot be reached here, so every recognise call reports it through onError.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/** Answers arrive on the main thread, after the call returns. */
public class OCR {

    private static final String UNAVAILABLE = "OCR 服务不可用";

    private static OCR instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /** Grants a local token, so the screens can open; recognition still reports that the service is unavailable. */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        main.post(() -> listener.onResult(new AccessToken()));
    }

    /** The licence the service grants with the token; none was granted. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        fail(listener, reason(params.getImageFile()));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        fail(listener, reason(params.getImageFile()));
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener, reason(params.getImageFile()));
    }

    /** Drops the answers not yet delivered and the client itself. */
    public void release() {
        main.removeCallbacksAndMessages(null);
        synchronized (OCR.class) {
            if (instance == this) instance = null;
        }
    }

    private static String reason(File image) {
        if (image == null || !image.isFile()) return "图片文件不存在";
        return UNAVAILABLE;
    }

    private void fail(final OnResultListener<?> listener, final String message) {
        main.post(() -> listener.onError(new OCRError(message)));
    }
}
