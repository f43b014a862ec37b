/*
 * Holds one assessment record as read-only properties, including lists of accessories, costs,
 * exposures and images; the class computes and checks nothing.
 */
package com.norsaro.cpytrade.bean

/**
 * As a data class, equality, hashCode and copy cover every property, so two records with the same
 * id are unequal if any other field differs.
 */
data class AssessInfoDesc(
    val accessoryList: List<Accessory>,
    val assessStatus: Int,
    val assessStatusStr: String,
    val author: String,
    val completeDateBegin: String,
    val completeDateEnd: String,
    val copyrightOwner: String,
    val costList: List<Cost>,
    val createTime: String,
    val exposureList: List<Exposure>,
    val finishTime: String,
    val id: Int,
    val imgList: List<AssessImg>,
    val incomeMoney: Float,
    val incomeProve: String,
    val isIncome: Int,
    val isIncomeStr: String,
    val memberId: Int,
    val orderNo: String,
    val payModeStr: String,
    val payPrice: Double,
    val reportUrl: String,
    val thirdOrderNo: String,
    val updateTime: String,
    val workId: Int,
    val workName: String,
    val workTypeName: String
)
