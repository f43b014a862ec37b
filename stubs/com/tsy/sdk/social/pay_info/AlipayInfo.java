// Stand-in for the Alipay order of the app's copy of tsy SocialSDK.
package com.tsy.sdk.social.pay_info;

public class AlipayInfo {

    private final String orderInfo;

    public AlipayInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
