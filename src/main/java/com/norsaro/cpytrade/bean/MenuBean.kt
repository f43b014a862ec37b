package com.norsaro.cpytrade.bean

import com.norsaro.cpytrade.utils.constant.MenuMark

/**
 * <p>
 * 菜单的实体类
 */
data class MenuBean(
    val createTime: String,
    val icon: String,
    val id: Int,
    val linkUrl: String,
    val name: String,
    val sign: Int,
    val sort: Int,
    val status: String,
    @MenuMark.MenuMark_2 val mark : String,
    val updateTime: String
)
