package com.selnora.common.utils.http

/**
 * @desc  通讯状态码
 */
object HttpResultCode {
    val SUCCESS = 0 //成功
    val PARMAMETER_VALIDATION_ERROR = 10001 //参数校验错误
    val SYSTEM_ERROR = 10002 //系统错误
    val UNKNOW_ERROR = 10003 //未知异常
    val UNAUTHORIZED = 10004 //未经授权
    val USER_NOT_EXIST = 20001 //该用户不存在
    val USER_NOPERMISSIONS = 20002 //该用户无权限
    val USER_NOTLOGIN = 20003 //该用户未登录
    val USER_INVALIDSTATUS = 20004 //用户已冻结
    /**
     * Client-side code, kept negative so it stays apart from the server codes above. Observers use
     * -1 separately for exceptions.
     */
    val NET_NO_USE = -4 //网络不可用
}
