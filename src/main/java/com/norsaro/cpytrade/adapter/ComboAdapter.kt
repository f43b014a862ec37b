/*
 * Binds combo rows and tracks which one is selected through each ComboItem's selectUI flag.
 * convert() gives a selected item a highlighted border and records it in mSelectItemData.
 * clearSelect() clears that item's flag and rebinds all rows.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.content.ContextCompat
import android.support.v4.text.HtmlCompat
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.ComboItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RRelativeLayout

// 套餐 item 适配器
class ComboAdapter(data: List<ComboItem>?)
    : BaseQuickAdapter<ComboItem, BaseViewHolder>(R.layout.item_combo, data) {
    /**
     * Only set while binding, so it holds the last bound item with selectUI true, and stays null
     * until such a row has been shown.
     */
    var mSelectItemData: ComboItem? = null //记录当前被选中的套餐项

    override fun convert(helper: BaseViewHolder?, item: ComboItem?) {
        helper?.apply {
            setText(
                R.id.ic_tv_num,
                HtmlCompat.fromHtml(
                    "剩余<font color='#FF943E'>" + item?.remainingNumber + "</font>件",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            // For example, isUrgent 1, evidenceOfTime 5 and comboNumber 10 give "套餐(加急5个工作日/10件)";
            // any other isUrgent gives "默认" instead.
            setText(R.id.ic_tv_title, "套餐(${if (item?.isUrgent == 1) "加急" else "默认"}${item?.evidenceOfTime}个工作日/${item?.comboNumber}件)")
            setText(R.id.ic_tv_time, "有效期至${item?.validity}")
            // The row's root view must be an RRelativeLayout, or the cast throws.
            if (item?.selectUI == true) {
                (itemView as RRelativeLayout).helper
                    .setBorderColorNormal(ContextCompat.getColor(mContext, R.color.text_yellow))
                mSelectItemData = item
            } else {
                (itemView as RRelativeLayout).helper
                    .setBorderColorNormal(ContextCompat.getColor(mContext, R.color.bg_gray_line))
            }
        }
    }
    fun clearSelect(){
        mSelectItemData?.selectUI=false
        mSelectItemData = null
        notifyDataSetChanged()
    }
}
