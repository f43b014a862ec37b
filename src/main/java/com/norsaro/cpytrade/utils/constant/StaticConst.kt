/*
 * Collects shared constants: SMS and email code types, preference key names, H5 page paths and
 * agreement identifiers. Several page URLs prepend the "h5Host" value from SPUtils, and the share
 * URL prepends ApiConstact.PRODUCE_HOST. These are plain vals in an object, so each is computed
 * once, when StaticConst is first accessed. The host must therefore be stored before that first
 * access.
 */
package com.norsaro.cpytrade.utils.constant

import com.blankj.utilcode.util.SPUtils
import com.selnora.anwserproject.net.ApiConstact

/**
 * @功能 常量类
 */
object StaticConst {
    //验证码类型 1 注册 2  登录 3 忘记密码
    val SMSCODE_REGISTER = 1
    /**
     * These are plain val rather than const val, so each read goes through a getter instead of
     * being inlined.
     */
    val SMSCODE_LOGIN = 2
    val SMSCODE_FORGET = 3

    /**
     * emai验证苕类型
     */
    val EMAILCODE_REGISTER = 1
    /**
     * Email codes reuse the numbers 1 and 2 from the SMS codes, so a number alone does not tell
     * which channel it belongs to.
     */
    val EMAILCODE_UPDATE = 2

    /**
     * 登录
     */
    val SP_LOGIN = "login"
    /**
     * 作品分类
     */
    val SP_PRO_CATEGORY = "proCategory"
    /**
     * "h5Host" is read only once. If a new host is saved after StaticConst is first used, this URL
     * still carries the old prefix.
     */
    val vip_html = SPUtils.getInstance().getString("h5Host") + "mobile-vip-center-ajax.html"
    /**
     * Built with the same one-time host prefix as vip_html, with the promotion page path appended.
     */
    val yaoqing_html = SPUtils.getInstance().getString("h5Host") +"app-mobile-promotion-3-ajax.html"
    /**
     * ip分类
     */
    val SP_IP_CATEGORY = "IpCategory"
    /**
     * IPMark
     */
    val SP_IP_MARK_CATEGORY = "IPMARK"
    val SP_IP_BUY_CATEGORY = "BUYCATEGORY"
    /**
     * u用户数据
     */
    val SP_USER_DATA = "userData"
    /**
     * 极光是否关闭推送
     */
    val SP_JPUSH_CLOSE = "jpush_close"

    /*H5之类地址*/
    //IP详情地址
    val H5_IPDESC = "api-agr-service/appPage/landmarkDetai?landmarkId="


    /**
     * IP详情分享地址
     */
    val IPDESCSHARE = ApiConstact.PRODUCE_HOST + "api-front/ipDetail/query?copyrightLandmarkId="

    //用户服务协议
    val H5_RESITER_AGREEMENT = "=userRegister"

    //用户登录协议
    val H5_LOGIN_AGREEMENT = "userService"
    //交易充值协议
    val H5_RECHARGE_AGREEMENT = "recharge"
    //提现充值协议
    val H5_WITHDRAW_AGREEMENT = "withdraw"
    //绑定银行卡协议
    val H5_BANK_AGREEMENT = "addBankCard"


    //授权说明
    val H5_SHOUQUAN_AGREEMENT = "authNotice"

    //交易方式
    val H5_TRANSFE = "methodOfTransfer"


    //入住指南地址
    val applay_cert_desc = SPUtils.getInstance().getString("h5Host") + "mobile-cert-home-ajax.html"
    //版权交易
    val copyright_desc = SPUtils.getInstance().getString("h5Host") + "mobile-elec-home-ajax.html"
    //法务咨询
    val law_desc = SPUtils.getInstance().getString("h5Host") + "mobile-law-home-ajax.html"
    //评测页面
    val EVALUATION = SPUtils.getInstance().getString("h5Host") + "mobile-evaluation-home.html"
    //寄卖协议
    val agreement_profit = SPUtils.getInstance().getString("h5Host") + "mobile-agreement-profit-ajax.html"
    //拍卖协议
    val agreement_auction = SPUtils.getInstance().getString("h5Host") + "mobile-agreement-auction-ajax.html"
    //免佣协议
    val agreement_free = SPUtils.getInstance().getString("h5Host") + "mobile-agreement-free-ajax.html"
    //申请须知
    val applay_know = SPUtils.getInstance().getString("h5Host") + "mobile-applay-know-ajax.html"

}
