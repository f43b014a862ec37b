/*
 * Immutable, serializable record of one member's bank card, holding account, name, branch, logo
 * and code fields.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class Bank(val bank: String, val bankAccount: String,
                val memberName: String, val lastFour: String,
                val subBank: String, val memberBankId: Int,
                val topFour: String, val bankLogo: String, val bankCode: String) : Serializable{

}
