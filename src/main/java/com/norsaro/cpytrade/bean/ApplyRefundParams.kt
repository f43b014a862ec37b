/*
 * Holds one order's product, seller and payment values for a refund application as a single
 * immutable value that can be serialized.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * As a data class, equality, hashCode and copy compare or copy all eleven constructor values.
 */
data class ApplyRefundParams(val orderId: Int,
                             val productId: Int,
                             val sellerName: String,
                             val sellerFace: String,
                             val imageAddr: String,
                             val productName: String,
                             val tranModeName: String,
                             val productUnitPrice: Float,
                             val productIpNO: String,
                             val productNum: Int,
                             val actualPayMoney: Float) : Serializable
