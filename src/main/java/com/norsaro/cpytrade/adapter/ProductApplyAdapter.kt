/*
 * Fills each item_product_apply row with a PropertyBean's application name and description. The
 * price is turned into text with toString, with no currency sign or formatting added.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.PropertyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProductApplyAdapter(data: MutableList<PropertyBean>?) : BaseQuickAdapter<PropertyBean, BaseViewHolder>(R.layout.item_product_apply, data) {
    override fun convert(helper: BaseViewHolder?, item: PropertyBean?) {
        helper?.setText(R.id.tv_title, item?.propertyApplyName)
        helper?.setText(R.id.wg_desc, item?.propertyApplyDesc)
        helper?.setText(R.id.wg_proce, item?.propertyApplyPrice.toString())
    }

}
