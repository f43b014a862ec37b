// Stand-in for tsy SocialSDK's SocialApi: no WeChat, QQ, Weibo or Alipay app is here, so sign-in, share and pay report failure.
package com.tsy.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.social.listener.AuthListener;
import com.tsy.sdk.social.listener.PayListener;
import com.tsy.sdk.social.listener.ShareListener;
import com.tsy.sdk.social.share_media.IShareMedia;

/**
 * Every call answers through its listener on the main thread, as the platform app would when it
 * returns: onError with the reason, never onComplete.
 */
public class SocialApi {

    private static SocialApi instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized SocialApi get(Context context) {
        if (instance == null) instance = new SocialApi();
        return instance;
    }

    public void doOauthVerify(Activity activity, final PlatformType type, final AuthListener listener) {
        final String reason = missingApp(type);
        main.post(() -> listener.onError(type, reason));
    }

    public void doShare(Activity activity, final PlatformType type, IShareMedia media, final ShareListener listener) {
        final String reason = missingApp(type);
        main.post(() -> listener.onError(type, reason));
    }

    /** payInfo is a WecahtPayInfo for WEIXIN or an AlipayInfo for ALIPAY; the order stays unpaid. */
    public void pay(Activity activity, final PlatformType type, Object payInfo, final PayListener listener) {
        final String reason = missingApp(type);
        main.post(() -> listener.onError(type, reason));
    }

    /** No platform screen was started, so no result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String missingApp(PlatformType type) {
        switch (type) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "未安装微信";
            case QQ:
            case QZONE:
                return "未安装QQ";
            case SINA_WB:
                return "未安装微博";
            default:
                return "未安装支付宝";
        }
    }
}
