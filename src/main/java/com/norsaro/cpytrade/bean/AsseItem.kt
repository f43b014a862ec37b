/*
 * Holds one immutable record with status and purpose each stored both as an Int and as a String.
 */
package com.norsaro.cpytrade.bean

/**
 * updateTime and workId are typed Any, so each must be non-null.
 */
data class AsseItem(
    val address: String,
    val applicant: String,
    val city: String,
    val createTime: String,
    val id: Int,
    val memberId: Int,
    val phone: String,
    val province: String,
    val purpose: Int,
    val purposeStr: String,
    val region: String,
    val remark: String,
    val serviceRemark: String,
    val status: Int,
    val statusStr: String,
    val updateTime: Any,
    val workId: Any,
    val workName: String
)
