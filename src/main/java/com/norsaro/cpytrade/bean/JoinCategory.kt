/*
 * Holds one parent category's name and code with its child options, and is marked Serializable.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class JoinCategory(
    // 子节点
    val childNodes: ArrayList<Sort>,
    // 父节点
    val fatherNode: String,
    // 父类节点的code
    val fatherCode:Int
):Serializable
