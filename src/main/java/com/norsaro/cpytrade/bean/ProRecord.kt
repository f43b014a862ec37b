/*
 * Holds one application record as an immutable data class; its equals, hashCode and copy cover all
 * twenty-one fields.
 */
package com.norsaro.cpytrade.bean

/**
 * Five fields are typed Any, so callers must cast them before typed use, and no field has a
 * default.
 */
data class ProRecord(
    val applyDate: String,
    val applyDateStr: String,
    val applyOneCategory: Any,
    val applyOneCategoryId: Int,
    val applyStatus: Int,
    val applyTypeName: String,
    val applyStatusStr: String,
    val applyTwoCategory: Any,
    val applyTwoCategoryId: Int,
    val contactMail: String,
    val contactPersonName: String,
    val contactTel: String,
    val createTime: Any,
    val id: Int,
    val memberPropertyApplyId: Int,
    val memo: String,
    val propertyApply: Any,
    val propertyApplyId: Int,
    val updateTime: Any,
    val uploader: String,
    val worksName: String
)
