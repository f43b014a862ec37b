/*
 * Combines refundAutoDate and a RefundDetail with a mutable ArrayList of RefundItem entries.
 */
package com.norsaro.cpytrade.bean

data class RefundOrder(
         val refundAutoDate: String,
         val refundDetail: RefundDetail,
         val refundDetailMapList:ArrayList<RefundItem>)
