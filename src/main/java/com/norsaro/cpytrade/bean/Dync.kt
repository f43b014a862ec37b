/*
 * Holds one landmark dynamic record with its ids, title, creation time and URL.
 */
package com.norsaro.cpytrade.bean

data class Dync(val copyrightLandmarkDyn: Int, val copyrightLandmarkId: Int, val copyrightLandmarkTitle: String, val createTime: String, val dynUrl: String)
