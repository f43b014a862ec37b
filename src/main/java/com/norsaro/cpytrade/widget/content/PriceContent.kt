/*
 * A compound form for a latest price, a transfer yes/no choice and an optional promotion picked
 * from a horizontal list. The constructor inflates the layout, then sets up the list and the
 * listeners, which keep selectPost and isTransfer in step with what the user taps. Callers load
 * promotions with setChapData, may pre-fill with setPrice, setIsTransfer and setProm, and bind an
 * outside button with bingView so that the button is enabled only while the price field has text.
 * getAllValues then gathers the current state into a map.
 */
package com.norsaro.cpytrade.widget.content

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Promotion
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.help.LinearItemDecoration
import kotlinx.android.synthetic.main.content_add_price.view.*

class PriceContent : LinearLayout {

    // Inflation has to run before initWidget and initEvent, because the synthetic view accessors
    // look up children of this layout.
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.content_add_price, this)
        initWidget()
        initEvent()
    }

    // Starts with no data, so the list stays empty until setChapData is called.
    val mAdapter = Adapter(null)
    // Index into mAdapter.data of the selected promotion. It starts at the first row, and
    // getPromId reads it.
    var selectPost = 0
    var btnView: View? = null
    // 0 when the yes radio button is checked and 1 otherwise, which is also the default.
    var isTransfer = 1

    private fun initEvent() {
        // Clears the flag on the previous row and sets it on the tapped row, then a full refresh
        // redraws both rows' selected state.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.data[selectPost].isSelect = false
            mAdapter.data[position].isSelect = true
            selectPost = position
            mAdapter.notifyDataSetChanged()
        }
        // Maps the checked id to isTransfer: wg_rb_yes gives 0 and any other button gives 1.
        findViewById<RadioGroup>(R.id.wg_rg_is_translate).setOnCheckedChangeListener { group, checkedId ->
            isTransfer = if (checkedId == R.id.wg_rb_yes) {
                0
            } else
                1
        }
        // Besides showing or hiding the list, this switch decides whether getPromId returns an id.
        findViewById<Switch>(R.id.wg_btn_open).setOnCheckedChangeListener { compoundButton, b -> showPriceSolutionView(b) }
        wg_ed_lastprice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Has no effect until bingView has supplied a button.
            override fun afterTextChanged(s: Editable?) {
                btnView?.apply {
                    isEnabled = this@PriceContent.wg_ed_lastprice.text.length > 0
                }
            }
        })
    }

    private fun initWidget() {
        wg_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Adds 12dp of spacing between items.
        wg_recycle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(12f), false, 0))
        wg_recycle.adapter = mAdapter
    }

    fun showPriceSolutionView(show: Boolean) {
        wg_recycle.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setChapData(data: ArrayList<Promotion>?) {
        mAdapter.setNewData(data)
    }

    fun bingView(view: View) {
        btnView = view
    }

    val price: String
        get() = wg_ed_lastprice.text.toString()

    // Shows Float.toString output, so 12.5f becomes "12.5" and 10f becomes "10.0".
    fun setPrice(price: Float) {
        wg_ed_lastprice.setText(price.toString())
    }

    // Checking the radio button also fires the group listener, which stores the same value again.
    fun setIsTransfer(status: Int) {
        isTransfer = status
        if (status == 0) {
            wg_rb_yes.isChecked = true
        } else {
            wg_rb_no.isChecked = true
        }
    }

    // Selects the first promotion whose id matches. If none matches, the earlier selection stays.
    // getOrNull covers a selectPost that is past the end of the list.
    fun setProm(isOpen: Boolean, promId: Int) {
        wg_btn_open.isChecked = isOpen
        for ((index, promotion) in mAdapter.data.withIndex()) {
            if (promotion.copyrightLandmarkProId == promId) {
                mAdapter.data.getOrNull(selectPost)?.isSelect = false
                promotion.isSelect = true
                selectPost = index
                break
            }
        }
        mAdapter.notifyDataSetChanged()
    }
    // Null while the switch is off, otherwise the id of the row at selectPost.
    fun getPromId(): Int? {
        return if (wg_btn_open.isChecked) {
            mAdapter.data[selectPost].copyrightLandmarkProId
        } else null
    }
    // latestPrice is the raw field text, tranMode is always 0, and proId is present only while the
    // switch is on.
    fun getAllValues(): HashMap<String, Any> {
        val item = HashMap<String, Any>()
        item["latestPrice"] = price
        item["tranMode"] = 0
        item["isTransfer"] = isTransfer
        getPromId()?.let {
            item["proId"] = it
        }
        return item
    }


    class Adapter(data: MutableList<Promotion>?) : BaseQuickAdapter<Promotion, BaseViewHolder>(R.layout.item_price_solution, data) {
        override fun convert(helper: BaseViewHolder?, item: Promotion?) {
            item?.let {
                helper?.setText(R.id.wg_tv_title, it.proName)
                        ?.setText(R.id.wg_tv_desc, it.proDesc)
                        ?.setText(R.id.wg_price, it.proPrice.toString())
                val parentView = helper?.getView<ConstraintLayout>(R.id.wg_item_parent)
                parentView?.isSelected = item.isSelect
                // Prices of 100000 or more use 16 instead of 24, so 150000 is drawn at 16 and
                // 99999 at 24.
                if (it.proPrice >= 100000) {
                    helper?.getView<TextView>(R.id.wg_price)?.textSize = 16f
                } else {
                    helper?.getView<TextView>(R.id.wg_price)?.textSize = 24f
                }
            }
        }
    }
}
