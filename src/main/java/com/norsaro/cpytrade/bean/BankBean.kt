/*
 * Serializable value describing a bank by code, id, logo, name and status.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class BankBean(val bankCode: String, val bankId: Int,
                    val bankLogo: String, val bankName: String, val bankStatus: Int) : Serializable{

    /**
     * Prints all five properties in declaration order.
     */
    override fun toString(): String {
        return "BankBean(bankCode=$bankCode, bankId=$bankId, bankLogo=$bankLogo, bankName=$bankName, bankStatus=$bankStatus)"
    }



}
