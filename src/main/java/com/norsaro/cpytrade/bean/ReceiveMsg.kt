package com.norsaro.cpytrade.bean

//新消息推送Bean类
data class ReceiveMsg(
    val action: String, //消息类型
    val title:String, //消息标题
    val url : String, //当前消息链接的URL
    val landmarkId : String, //当前消息关联实体Id
    val orderId : Int, //当前消息关联订单Id
    val orderNo : String, // 订单号
    val activityType: Int, //活动类型
    val  copyrightDataId: Int //版权数据Id
)
