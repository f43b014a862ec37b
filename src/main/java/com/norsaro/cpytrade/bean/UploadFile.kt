/*
 * Groups four non-null strings: request id, upload address, upload auth, video id.
 */
package com.norsaro.cpytrade.bean

data class UploadFile(
        val requestId: String,
        val uploadAddress: String,
        val uploadAuth: String,
        val videoId: String
)
