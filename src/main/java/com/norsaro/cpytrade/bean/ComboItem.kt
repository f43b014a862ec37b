package com.norsaro.cpytrade.bean

/**
 *   @desc  :优惠卷列表
 */
data class ComboItem(
        val buyRecordId: Int,
        val comboName: String,
        val comboNumber: Int,
        val evidenceOfTime: Int,
        val isUrgent: Int,
        val remainingNumber: Int,
        val type: Int,
        val validity: String,
        var selectUI : Boolean=false

)
