package com.norsaro.cpytrade.bean

import com.norsaro.cpytrade.utils.constant.DealType
import com.norsaro.cpytrade.utils.constant.DealWorkStatus
import java.io.Serializable

/**
 * @Package:        com.norsaro.cpytrade.bean
 * @Description:   作品实体
 */
data class IPBean(
    val auctionBeginTime: String?,// 拍卖开始时间
    val workId: Int,// id
    val auctionEndTime: String?,// 拍卖结束时间
    val cashDeposit: String,// 保证金
    val isCertificate: Int,// 是否上证
    val commentTotal: String,// 评论总数
    val isVip: Int,// 是否vip
    val coverImage: String,// 封面图
    val auditReason: String,// 审核驳回理由
    val dealNum: Int,// 成交量
    val delayPeriod: String,// 延迟周期
    val haveService: String,// 已有服务
    val heatNum: Int,// 热度
    val indexNum: Int,
    val invConditionStr: String,
    val ipNO: String,
    @DealWorkStatus.DealWorkStatus_2 val ipStatus: Int,
    val ipStatusStr: String,
    var isSelect: Int,
    val landmarkCert: String,
    val landmarkDetai: String,
    val landmarkId: String,
    val landmarkName: String,
    val latestPrice: String,
    val likeTotal: Int,
    val maxPrice: String,
    val ofOneCategoryStr: String,
    val ofTwoCategoryStr: String,
    val offerEndTime: String,
    val participantsCount: Int,
    val priceIncreaseRange: String,
    val proPrice: String,
    val publishTimeStr: String,
    val queryPrice: String,
    val riskLevelStr: String,
    val startShootPrice: String,
    @DealType.DealType_2 val tranMode: Int,
    val tranModeStr: String,
    val turnover: Int
) : Serializable
