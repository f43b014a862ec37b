/*
 * Immutable record grouping strings, Ints and a nested DyncIp list into one value; certDataId is
 * the only property that may be null.
 */
package com.norsaro.cpytrade.bean

data class IpDetail1(
    val imageList: List<String>,
    val landmarkDetai: String,
    val landmarkDynList: List<DyncIp>,
    val landmarkId: Int,
    val coverImage: String,
    val briefDesc: String,
    val certDataId: String?,
    val landmarkName: String,
    val categoryStr: String,
    val ofOneCategory: Int,
    val ofTwoCategory: Int,
    val videoUrl: String,
    val videoAddr: String
)
