package com.norsaro.cpytrade.bean

/**
 * Dates, status and the delete flag are plain Strings; nothing here parses or checks them.
 */
data class UserRemainBean(
    val city: String,//城市名称
    val country: String,//国家
    val createTime: String,//创建时间
    val email: String,//邮箱
    val endTime: String,//有效结束日期
    val id: Int,
    val isDelete: String,//是否删除
    val legalEndTime: String,//法定结束
    val legalStartTime: String,//法定开始
    val memberId: Int,
    val otherArea: String,//注册地中区域
    val province: String,//省/州
    val registerSeqNo: String,//号码
    val rejectReason: String,//被拒绝原因
    val startTime: String,//有效开始日期
    val status: String,//状态
    val updateTime: String//更新时间
)
