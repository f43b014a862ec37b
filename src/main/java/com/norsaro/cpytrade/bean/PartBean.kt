/*
 * Holds one participation record as an immutable data class whose numeric status and mode codes
 * sit beside matching display strings. Implementing Serializable lets instances go through Java
 * object serialization.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * Every property is read-only and non-null, so a changed record is made with copy. Generated
 * equals and hashCode compare all thirty fields.
 */
data class PartBean(
    val modePrice: Float,
    val canMoney: Float,
    val participationStatus: Int,
    val participationStatusStr: String,
    val price: Float,
    val priceName: String,
    val tranModeStr: String,
    val thirdOrderNo: String,
    val proPrice: Float,
    val tranMode: Int,
    val UserAuctionStatusStr: String,
    val participationDateStr: String,
    val offerTime: String,
    val tranPrice: Float,
    val cashDeposit: Float,
    val cashDepositRecordId: Int,
    val copyrightLandmarkId: Int,
    val coverImage: String,
    val currentOfferPrice: Float,
    val currentUser: Int,
    val currentUserName: String,
    val ipNO: String,
    val landmarkName: String,
    val participantsCount: Int,
    val payStatus: Int,
    val orderId: Int,
    val payStatusStr: String,
    val activityType: Int,
    val startShootPrice:Float,
    val userAuctionStatus:Int
):Serializable
