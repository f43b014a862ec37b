package com.norsaro.cpytrade.bean

import java.io.Serializable

//商品评论提交数据参数实体

data class PuCommentParams(
        val orderId: Int, //订单Id
        val name: String, //用户名
        val buyerId: Int, //买家Id
        val face: String? = "", //用户头像（可为空）
        val sellerId: Int, //卖家Id
        val isSellComment : Boolean = false //是否是出售者评论
):Serializable
