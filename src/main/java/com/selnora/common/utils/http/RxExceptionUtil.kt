/*
 * Maps a request Throwable to a user-facing message. Network and timeout errors, HTTP errors by
 * status range, and JSON or parse failures each get a fixed text; anything else gets "未知错误".
 */
package com.selnora.common.utils.http

import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

import org.json.JSONException

import retrofit2.HttpException

/**
 * @desc  错误的分发规则
 */
object RxExceptionUtil {

    /**
     * 请求异常处理
     */
    fun exceptionHandler(e: Throwable): String {
        val message: String
        when (e) {
            is UnknownHostException -> message = "网络不可用"
            is SocketTimeoutException -> message = "请求网络超时"
            is HttpException -> {
                message = convertStatusCode(e)
            }
            is ParseException, is JSONException, is JsonSyntaxException -> message = "数据解析错误"
            else -> message = "未知错误"
        }

        return message
    }

    /**
     * 将一般HTTP状态码转换为String
     */
    private fun convertStatusCode(httpException: HttpException): String {
        val msg: String
        // Ranges are checked from 5xx down. For example, 503 gives the server-error text, and
        // every 4xx, including 404, gives the login-expired text. Codes outside 300..599 fall back
        // to the exception's own message.
        if (httpException.code() in 500..599) {
            msg = "服务器出错了,请稍后再试"
        } else if (httpException.code() in 400..499) {
            msg = "登录失效,请重新登录"
        } else if (httpException.code() in 300..399) {
            msg = "请求被重定向到其他页面"
        } else {
            msg = httpException.message()
        }
        return msg
    }

}
