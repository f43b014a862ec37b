/*
 * Serializable sort option; code may be null, and isSelcet starts false and can change.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class Sort(

    val code: Int?,
    //排序的名字
    val name: String,
    var isSelcet: Boolean=false) : Serializable
