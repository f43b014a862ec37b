// Stand-in for tsy SocialSDK's PlatformConfig: holds the app ids of the social platforms.
package com.tsy.sdk.social;

public class PlatformConfig {

    private static String weixinAppId;
    private static String qqAppId;
    private static String sinaWbAppKey;

    public static void setWeixin(String appId) {
        weixinAppId = appId;
    }

    public static void setQQ(String appId) {
        qqAppId = appId;
    }

    public static void setSinaWB(String appKey) {
        sinaWbAppKey = appKey;
    }
}
