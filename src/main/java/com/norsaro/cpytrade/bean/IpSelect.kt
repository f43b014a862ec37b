/*
 * A category node that can nest sub-nodes of the same type through its nullable list, with a
 * mutable selection flag defaulting to false.
 */
package com.norsaro.cpytrade.bean

data class IpSelect (
    val categoryId: Int,// 目录id
    val categoryName:String,  //目录名称,
    val twoCateorgList:MutableList<IpSelect>?, // 二类版权
    var isSelect:Boolean = false
)
