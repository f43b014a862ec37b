// Stand-in for the pay listener of the app's copy of tsy SocialSDK: the result of a payment.
package com.tsy.sdk.social.listener;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tsy.sdk.social.PlatformType;

public interface PayListener {

    void onComplete(PlatformType platform_type, PayResp resp);

    void onError(PlatformType platform_type, String err_msg);

    void onCancel(PlatformType platform_type);
}
