package com.norsaro.cpytrade.bean

/**
 * 登录
 */
data class Login(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val scope: String,
    val token_type: String,
    val type:Int,
    val openid: String,
    val nickname: String,
    val headimgurl: String,
    val isAccount: Int,
    val sex: Int

): java.io.Serializable
