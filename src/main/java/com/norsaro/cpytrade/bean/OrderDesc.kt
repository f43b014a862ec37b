/*
 * Holds the full description of one trade order as a single immutable value: the buyer, seller and
 * member identities, the product with its categories, quantity and prices, the money amounts and
 * fees, status and mode codes, and the order's timestamps. Nothing here computes or checks values.
 * Every field is a read-only constructor property, so an instance changes only by building a new
 * one, for example through the generated copy. Times are kept as strings, and statuses, methods
 * and categories as plain integer codes, so their formats and meanings are set by whatever code
 * builds or reads the object.
 */
package com.norsaro.cpytrade.bean

/**
 * As a data class, equals, hashCode and toString cover every constructor property, and the
 * componentN functions follow the declared parameter order, so reordering parameters changes what
 * destructuring returns. Every parameter is non-null and has no default, so a caller must pass all
 * of them. isComment is an Int while isTransfer is a Boolean.
 */
data class OrderDesc(
        /**
         * 实际支付金额
         */
        val actualPayMoney: Float,
        val bonddedMoney: Float,
        /**
         * 综合评分
         */
        val compositeScore: Float,
        /**
         * 订单生成时间
         */
        val createTime: String,
        val discountMoney: Float,
        /**
         * 产品图片地址
         */
        val imageAddr: String,
        /**
         * 个人头像
         */
        val memberFace: String,
        /**
         * 买卖方留言
         */
        val leaveMsg: String,
        /**
         * 交易合同
         */
        val contract: String,
        /**
         * 会员id
         */
        val memberId: Int,
        /**
         * 会员姓名
         */
        val memberName: String,
        /**
         * 会员手机号码
         */
        val memberPhone: String,
        /**
         * 订单id
         */
        val orderId: Int,
        /**
         * 订单编号
         */
        val orderNo: String,
        /**
         * 卖方会员id
         */
        val sellerId: Int,
        /**
         * 订单来源
         */
        val orderSource: Int,
        /**
         * 订单状态
         */
        val orderStatus: Int,
        /**
         * 订单总金额
         */
        val orderTotalMoney: Float,
        /**
         * 付款方式
         */
        val payMethod: Int,
        /**
         * 支付状态
         */
        val payStatus: Int,
        val canMoney: Float,
        /**
         * 买方id
         */
        val buyerId: Int,
        /**
         * 付款时间
         */
        val paymentTime: String,
        /**
         * 下单时间
         */
        val placeorderTime: String,
        /**
         * 产品id
         */
        val productId: Int,
        val productIpNO: String,
        /**
         * 产品名称
         */
        val productName: String,
        /**
         * 购买数量
         */
        val productNum: Int,
        /**
         * 产品一级分类
         */
        val productOneCategory: Int,
        /**
         * 产品总金额
         */
        val productTotalMoney: Float,
        /**
         * 产品二级分类
         */
        val productTwoCategory: Int,
        /**
         * 产品单价
         */
        val productUnitPrice: Float,
        /**
         * 交易剩余时间
         */
        val remainingTime: Long,
        /**
         * 第三方交易订单号
         */
        val thirdOrderNo: String,
        /**
         * 交易终结时间
         */
        val tradeFinishTime: String,
        /**
         * 交易方式
         */
        val tradeMode: Int,
        /**
         * 交易方式名称
         */
        val tranModeName: String,
        /**
         * 交易转移时间
         */
        val transferTime: String,
        /**
         * 单笔订单手续费总金额
         */
        val unitPoundage: Float,
        /**
         * 是否已经评价
         */
        val isComment: Int,
        /**
         * 交易转移角色
         */
        val transferRole: Int,
        /**
         * 实际到账金额
         */
        val actualReceiveMoney: Float,
        /**
         * 转移手续费
         */
        val transferFee: Float,
        /**
         * 订单是否转移
         */
        val isTransfer: Boolean,
        /**
         * 交易手续费
         */
        val tradePoundage: Float,
        /**
         * 交易手续费率
         */
        val tradeProceRate: Float

)
