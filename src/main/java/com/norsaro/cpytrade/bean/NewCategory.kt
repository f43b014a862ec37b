package com.norsaro.cpytrade.bean

/**
 * <p>
 * 服务分类
 */
data class NewCategory(val categoryCode : String, val categoryId : Int, val categoryName : String,
                       val ofCategory : Int)
