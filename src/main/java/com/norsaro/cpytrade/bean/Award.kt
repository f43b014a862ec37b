/*
 * Mutable award record with image URL, level and name; id defaults to 0.
 */
package com.norsaro.cpytrade.bean

data class Award (
        //奖项图片
        var awardsCertUrl:String,
        //奖项级别
        var awardsClass:String,
        //奖项名称
        var awardsName:String,
        val id:Int = 0
)
