// Stand-in for tsy SocialSDK's PlatformType: the platforms the app signs in, shares or pays with.
package com.tsy.sdk.social;

public enum PlatformType {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA_WB, ALIPAY
}
