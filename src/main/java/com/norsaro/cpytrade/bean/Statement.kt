/*
 * Immutable ten-field record with content type, name, path, url, size and two image flags.
 */
package com.norsaro.cpytrade.bean

data class Statement(
    val contentType: String,
    val createTime: String,
    val id: String,
    val img: Boolean,
    val isImg: Boolean,
    val name: String,
    val path: String,
    val size: Int,
    val source: String,
    val url: String
)
