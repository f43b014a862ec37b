// Stand-in for the WeChat pay order of the app's copy of tsy SocialSDK: read from the server's JSON and passed on untouched.
package com.tsy.sdk.social.pay_info;

public class WecahtPayInfo {
}
