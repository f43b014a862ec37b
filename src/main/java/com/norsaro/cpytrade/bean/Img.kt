/*
 * Holds one image record keyed by certDataId, and is Serializable through java.io.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class Img(
        val certDataId: Int,
        val createTime: String,
        val id: Int,
        val imageAddr: String,
        val updateTime: String
):Serializable
