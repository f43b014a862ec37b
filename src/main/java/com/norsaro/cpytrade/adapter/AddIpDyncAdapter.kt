package com.norsaro.cpytrade.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.norsaro.cpytrade.bean.DyncIp
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 发布IP动态列表（标题+链接，可拖拽排序）
 */
class AddIpDyncAdapter(data: MutableList<DyncIp>) : ItemDrawAdapter<DyncIp>(data) {

    override fun convert(helper: BaseViewHolder?, item: DyncIp) {
        super.convert(helper, item)
        helper?.let {
            getTitleView(it).bindText(item.copyrightLandmarkTitle, "请输入动态标题") { text -> item.copyrightLandmarkTitle = text }
            getValueView(it).bindText(item.dynUrl, "请输入动态链接") { text -> item.dynUrl = text }
        }
    }
}

/**
 * Shows text in a row's EditText and writes each edit back through onChange. The watcher of the
 * item bound before is removed first, so a recycled row only updates its current item.
 */
internal fun EditText.bindText(text: String?, hint: String, onChange: (String) -> Unit) {
    (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
    setText(text)
    this.hint = hint
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            onChange(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
    addTextChangedListener(watcher)
    tag = watcher
}
