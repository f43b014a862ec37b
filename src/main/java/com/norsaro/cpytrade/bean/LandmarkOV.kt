/*
 * Holds one listing record as a flat set of properties: auction and offer times, the owning
 * member, prices and fees, counters, and status codes, several of which come with a matching
 * display string such as ipStatus and ipStatusStr.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * Implementing Serializable lets the record go through Java serialization. Equality and hashCode
 * cover every constructor property, including the mutable likeTotal and queryPrice, so changing
 * either one changes equals and hashCode and can strand an instance that is stored in a hash-based
 * collection.
 */
data class LandmarkOV(
    val auctionBeginTime: String,
    val auctionEndTime: String,
    val memberId: Int,
    val isVip: Int,
    val isLike: Int,
    val memberName: String,
    val memberFace: String,
    val memberIntroduce: String,
    val cashDeposit: Float,
    val commentTotal: Int,
    val coverImage: String,
    val dealNum: Int,
    val delayPeriod: String,
    val haveService: String,
    val heatNum: Int,
    val indexNum: Int,
    val invConditionStr: String,
    val ipNO: String,
    val ipStatus: Int,
    val ipStatusStr: String,
    val isSelect: Int,
    val landmarkCert: String,
    val landmarkDetai: String,
    val landmarkId: Int,
    val landmarkName: String,
    var likeTotal: Int,
    val ofOneCategoryStr: String,
    val ofTwoCategoryStr: String,
    val startShootPrice: Float,
    val offerEndTime: String,
    val participantsCount: Int,
    val priceIncreaseRange: Float,
    val proPrice: Float,
    val publishTimeStr: String,
    var queryPrice: Float,
    val riskLevelStr: String,
    val tranMode: Int,
    val bidNum: Int,
    val workId: Int,
    val isShowWorkFile: Int,
    val isCashDeposit: Int,
    val tranModeStr: String,
    val releaseStatus: Int,
    val turnover: Float,
    val transferFee: Float,
    val isTransfer: Int
): Serializable
