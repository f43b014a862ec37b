/*
 * Callback that receives the Bank a user picked.
 */
package com.norsaro.cpytrade.widget.dialog

import com.norsaro.cpytrade.bean.Bank

interface BankSelectListener {
    fun onResult(bank : Bank)
}
