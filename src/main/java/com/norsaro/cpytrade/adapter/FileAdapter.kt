/*
 * Lists attachments for upload, binding each Accessory's image and editable name and writing name
 * edits back into the item. A TextWatcher is stored as a tag on the edit field, so when a recycled
 * row is rebound the old watcher is removed before the new text is set. A fresh watcher is then
 * attached for the new item. Delete buttons follow one shared flag that switchEditStatus toggles.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.text.HtmlCompat
import android.text.Editable
import android.text.TextWatcher

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Accessory
import com.norsaro.cpytrade.widget.ItemInputView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

/**
 * 上传附件适配器
 */
class FileAdapter(data: List<Accessory>?) : BaseQuickAdapter<Accessory, BaseViewHolder>(R.layout.item_file, data) {
    /**
     * Shared by all rows: when true, each row shows its delete button.
     */
    private var isEnableDelete = false

    override fun convert(helper: BaseViewHolder?, item: Accessory?) {
        helper?.let {
            it.setText(R.id.wg_if_title,HtmlCompat.fromHtml("<font color=\'#333333\'>上传附件</font><font color=\'#999999\'>（仅支持</font> <font color=\'#FF943E\'>图片/视频</font> <font color=\'#999999\'>格式，如需上传其他格式 请用电脑访问网页端</font> ",HtmlCompat.FROM_HTML_MODE_COMPACT))
            ImageLoadUtil.getInstance().loadRoundImg(mContext,it.getView(R.id.wg_img),item?.accessoryUrl,SizeUtils.dp2px(2F))
            val nameView = it.getView<ItemInputView>(R.id.wg_if_name)
            (nameView.editText.getTag(R.id.wg_if_name) as? TextWatcher)?.let { w -> nameView.editText.removeTextChangedListener(w) }
            // The old watcher is detached first so that setting this row's text does not overwrite
            // the previous item's name.
            nameView.setText(item?.accessoryName)
            it.setGone(R.id.wg_delete,isEnableDelete)
            it.addOnClickListener(R.id.wg_delete, R.id.wg_img)
            addListener(it, item)
        }
    }

    // 输入框内容变化时同步到附件名称
    private fun addListener(helper: BaseViewHolder?, item: Accessory?) {
        helper?.getView<ItemInputView>(R.id.wg_if_name)?.apply {
            val watcher = object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    item?.accessoryName = text.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            }
            editText.addTextChangedListener(watcher)
            editText.setTag(R.id.wg_if_name, watcher)
        }
    }

    /**
     * Toggles only when there is more than one attachment or isForce is true, and returns whether
     * it toggled; e.g. with one item and no force it returns false and leaves the flag unchanged.
     */
    fun switchEditStatus(isForce: Boolean = false):Boolean{
        if (data.size > 1 || isForce) {
            isEnableDelete = !isEnableDelete
            notifyDataSetChanged()
            return true
        }
        return false
    }
}
