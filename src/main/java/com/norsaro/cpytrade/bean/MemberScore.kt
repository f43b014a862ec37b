package com.norsaro.cpytrade.bean

/**
 * <p>
 * 对于工作人员的评分
 */
data class MemberScore(
    val compositeScore: Float,//平均分
    val conent: String,//评价内容
    val efScore: Float,//效率分数
    val isAdditional: Int,//是否存在追加   1:存在
    val isAnonymous: Int,//是否匿名  1：匿名
    val memberFace: String,//评价人头像
    val memberId: Int,//评价人ID    评分人id
    val memberName: String,//评价人姓名  评分人姓名
    val memberScoreId: Int,
    val orderId: Int,
    val roleName: String,//评价人角色名称
    val scoreTime: String,//评分时间
    val serviceScore: Float,//服务分数
    val toMemberFace: String,//被评价人头像
    val toMemberId: Int,//被评价人id
    val toMemberName: String//被评价人姓名
)
