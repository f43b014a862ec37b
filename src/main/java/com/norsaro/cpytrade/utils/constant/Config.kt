/*
 * Gathers the app IDs and keys for third-party SDKs used for social login, payment and face
 * licensing, plus a log switch, in one singleton.
 */
package com.norsaro.cpytrade.utils.constant

/**
 * Function:appkey
 */
object Config {
    val BUGLYID = "YOUR_BUGLY_APP_ID"
    val WECHATID = "YOUR_WECHAT_APP_ID"
    val QQ = "YOUR_QQ_APP_ID"
    val SINA = "YOUR_SINA_APP_KEY"
    val WECHATID_KEY ="YOUR_WECHAT_PAY_KEY"
    val WECHATID_PAREND_ID ="YOUR_WECHAT_PARTNER_ID"
    val LOGSWITCH =false//是否打开log开关
    val  ALIPAY_OPEN_ID="YOUR_ALIPAY_APP_ID"       //支付宝ID

    /**
     * Unlike the other entries, this and licenseFileName are var, so they can be reassigned at
     * runtime.
     */
    var licenseID = "YOUR_FACE_LICENSE_ID"   // APPID 可自定义

    var licenseFileName = "idl-license.face-android" // assets目录下

}
