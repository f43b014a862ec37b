/*
 * Gathers offer lists, data names, image and video lists, and a reassignable landmarkOV.
 */
package com.norsaro.cpytrade.bean

/**
 * Both offer lists use BuyerOfferOV; imageList alone is an ArrayList.
 */
data class IpDescBean(
        val auctionOfferLogOVList: List<BuyerOfferOV>,
        val buyerOfferOVList: List<BuyerOfferOV>,
        val dataNameList: List<Exponent>,
        val imageList: ArrayList<String>,
        var landmarkOV: LandmarkOV,
        val videoList: List<String>
)
