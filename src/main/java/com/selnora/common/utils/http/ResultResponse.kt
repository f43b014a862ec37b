package com.selnora.common.utils.http

/**
 * The reply envelope of every API call: code 0 is success, any other code comes with msg. page is
 * the page number of a paged reply (0 when absent).
 */
class ResultResponse<T>(
        var code: Int = 0,
        var msg: String? = null,
        var data: T? = null,
        var page: Int = 0
)
