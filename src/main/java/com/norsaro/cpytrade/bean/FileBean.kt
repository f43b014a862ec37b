/*
 * Describes one stored file by id, name, path, url, source, size, content type and creation time;
 * img and isImg are separate Booleans.
 */
package com.norsaro.cpytrade.bean

data class FileBean(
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
