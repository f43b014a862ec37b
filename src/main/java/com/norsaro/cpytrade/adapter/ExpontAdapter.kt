/*
 * Binds index quotes to item_exponent rows, showing the name, current value, signed change and
 * rate, and marks the three number views as selected when the index is up.
 */
package com.norsaro.cpytrade.adapter

import android.view.View

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Expone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 指数列表适配器
 */
class ExpontAdapter(data: List<Expone>?) :
        BaseQuickAdapter<Expone, BaseViewHolder>(R.layout.item_exponent, data) {
    override fun convert(helper: BaseViewHolder?, item: Expone?) {
        // Only status 1 counts as up; any other value, including null, gives a minus sign, e.g.
        // status 1 with difference 2.5 shows +2.5.
        val isUP = item?.status == 1
        val status = if (isUP) "+" else "-"
        helper?.let {
            it.setText(R.id.wg_exp_name, item?.name)
                    .setText(R.id.wg_value, item?.index.toString())
                    .setText(R.id.wg_inc_value, "${status}${item?.difference}")
                    .setText(R.id.wg_inc_rate, "${item?.increaseRate}")
            it.getView<View>(R.id.wg_value).isSelected = item?.status == 1
            it.getView<View>(R.id.wg_inc_rate).isSelected = item?.status == 1
            it.getView<View>(R.id.wg_inc_value).isSelected = item?.status == 1
        }
    }
}
