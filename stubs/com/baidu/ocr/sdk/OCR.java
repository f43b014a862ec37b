// Stand-in for Baidu OCR's OCR client: the token is granted locally so the screens stay usable; the recognition service cannot be reached here, so every recognise call answers as a recognizer that found no text (empty words), and a missing image file reports its error through onError.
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

    private static OCR instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /** Grants a local token, so the screens can open; recognition then reads no text. */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        main.post(() -> listener.onResult(new AccessToken()));
    }

    /** The licence the service grants with the token; none was granted. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        answer(listener, params.getImageFile(), new IDCardResult());
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        answer(listener, params.getImageFile(), new BankCardResult());
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        answer(listener, params.getImageFile(), new OcrResponseResult());
    }

    /** Drops the answers not yet delivered and the client itself. */
    public void release() {
        main.removeCallbacksAndMessages(null);
        synchronized (OCR.class) {
            if (instance == this) instance = null;
        }
    }

    /** The empty result for an image that exists, else the error that it does not. */
    private <T> void answer(final OnResultListener<T> listener, File image, final T empty) {
        if (image == null || !image.isFile()) {
            main.post(() -> listener.onError(new OCRError("图片文件不存在")));
        } else {
            main.post(() -> listener.onResult(empty));
        }
    }
}
