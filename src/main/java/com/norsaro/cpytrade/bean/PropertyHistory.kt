/*
 * Records one submitted property application: the work it concerns, its chosen categories, contact
 * details, a status kept as both a code and text, and the apply date as raw and formatted strings.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * Serializable data class with value-based equality; createTime, updateTime and uploader are typed
 * Any, so no particular type is enforced for them.
 */
data class PropertyHistory(
        val applyDate: String,
        val applyDateStr: String,
        val applyOneCategory: String,
        val applyOneCategoryId: Int,
        val applyStatus: Int,
        val applyStatusStr: String,
        val applyTwoCategory: String,
        val applyTwoCategoryId: Int,
        val contactMail: String,
        val contactPersonName: String,
        val contactTel: String,
        val createTime: Any,
        val id: Int,
        val workId: Int,
        val memberPropertyApplyId: Int,
        val memo: String,
        val propertyApply: String,
        val propertyApplyId: Int,
        val updateTime: Any,
        val uploader: Any,
        val worksName: String
):Serializable
