/*
 * Binds each Award to an item_award row with an image and two text inputs whose edits are written
 * straight back into that Award, so the list itself holds the user's input. The delete control and
 * the image are child click targets. switchEditStatus shows or hides the delete control in every
 * row by flipping a flag and redrawing the whole list.
 */
package com.norsaro.cpytrade.adapter

import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Award
import com.norsaro.cpytrade.widget.ItemInputView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

open class AwardsAdapter(data: MutableList<Award>?) :
    BaseQuickAdapter<Award, BaseViewHolder>(R.layout.item_award, data) {

    /**
     * Read by convert on every bind; true shows the delete control.
     */
    private var isEnableDelete = false

    override fun convert(helper: BaseViewHolder?, item: Award?) {
        helper?.run {
            setGone(R.id.wg_award_del,isEnableDelete)
            addOnClickListener(R.id.wg_award_del,R.id.wg_award_img)
            val name = getView<ItemInputView>(R.id.wg_award_name).editText
            val sort = getView<ItemInputView>(R.id.wg_award_class).editText

            ImageLoadUtil.getInstance().loadRoundImg(mContext,
                getView(R.id.wg_award_img), item?.awardsCertUrl, SizeUtils.dp2px(2f)
                )
            // A view bound again first drops the watcher of its earlier bind (kept in its tag),
            // so the initial setText writes to no earlier Award.
            name.removeTextChangedListener(name.tag as TextWatcher?)
            sort.removeTextChangedListener(sort.tag as TextWatcher?)
            name.setText(item?.awardsName)
            sort.setText(item?.awardsClass)
            // Added after setText, so it records only later edits, each written into the Award of
            // this bind.
            name.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    item?.awardsName = name.text.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            }.also { name.tag = it })
            sort.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    item?.awardsClass = sort.text.toString()

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            }.also { sort.tag = it })
        }
    }

    /**
     * Toggles only when more than one award is listed or isForce is true. With 0 or 1 item it
     * returns false and leaves the flag alone; for example, a list of two toggles and returns
     * true.
     */
    fun switchEditStatus(isForce: Boolean = false): Boolean {
        if (data.size > 1 || isForce) {
            isEnableDelete = !isEnableDelete
            notifyDataSetChanged()
            return true
        } else
            return false
    }
}
