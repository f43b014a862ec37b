/*
 * Immutable value holder for one article: its content, image, sort order, status, creation time
 * and category code.
 */
package com.norsaro.cpytrade.bean

data class NewDetail(
    val articleContent: String,
    val articleId: Int,
    val articleImg: String,
    val articleSort: Int,
    val articleStatus: Int,
    val articleTitle: String,
    val createTime: String,
    val ofCategoryCode: String
)
