package com.norsaro.cpytrade.bean

/**
 * Only comboBuyRecordId has a default, so callers may omit it and get 0. It sits mid-list, so
 * positional calls that skip it fail.
 */
data class CopyrightItem(
    val author: String,
    val completeDateBegin: String,
    val evidenceOfTime: String,//提供时点证明
    val completeDateEnd: String,
    val completeSite: String,
    val copyrightType: Int,
    val createTime: String,
    val creationIntentions: String,
    val creationOriginality: String,
    val id: Int,
    val payStatus: Int,
    val comboBuyRecordId:Int=0,
    val powerUser: String,
    val publishStatus: Int,
    val rejectReason: String,
    val orderNo:String,
    val rejectStatus: Int,
    val status: Int,
    val refundStatus:Int,
    val statusStr: String,
    val publishSite: String,
    val publishDate: String,
    val url: String,
    val workFileUrl: String,
    val workFullName: String,
    val workType: String
)
