/*
 * One buyer's offer: member details, amount, price, remaining days and a mutable selection flag.
 */
package com.norsaro.cpytrade.bean

data class BuyerOfferOV(
        val face: String, val memberId: Int,
                        val buyerOfferId: Int, val memberName: String,
                        val memberNameEnd: String,
                        val memberNameFirst: String, val offerMoney: Float,
        //卖出的金额
                        val offerPrice: Float,
        //买入价格
                        val remainingDay: Int,
        //剩余时间
                        val offerTimeStr: String, var isSelect:Boolean = false) {
    /**
     * Alias of isSelect; its setter is renamed because isSelect already generates setSelect.
     * Toggling either changes equals and hashCode.
     */
    @set:JvmName("setSelectAlias") var select: Boolean get() = isSelect; set(v) { isSelect = v }

}
