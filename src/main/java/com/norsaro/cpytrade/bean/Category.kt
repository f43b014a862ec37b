/*
 * Immutable value describing one property category, with its parent category id, name, sort
 * position and creation and update times.
 */
package com.norsaro.cpytrade.bean

/**
 * Four fields are typed Any, so callers must check or cast them before use.
 */
data class Category(
    val children: Any,
    val createTime: String,
    val id: Int,
    val ofCategory: Int,
    val ofCategoryName: Any,
    val propertyCategoryId: Int,
    val propertyCategoryLevel: Any,
    val propertyCategoryName: String,
    val propertyCategorySort: Int,
    val updateTime: Any
)
