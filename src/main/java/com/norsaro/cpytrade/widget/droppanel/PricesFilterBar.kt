/*
 * Drop-down panel for choosing a price range from a three-column grid of preset price tags plus a
 * two-thumb range seek bar. Tapping a tag highlights it, clears the previous tag's highlight,
 * parses its screenName into bounds and moves the seek bar there. Every seek bar change rewrites
 * the label and selectResult. The confirm button sends selectResult to the listener under
 * FilterType.PRICE, and the clear button resets the panel and reports a reset. higPrice, set by
 * setPriceRange, is both the bar's maximum and the value the right thumb must reach to count as
 * unlimited.
 */
package com.norsaro.cpytrade.widget.droppanel

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Price
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.help.GridItemDecoration
import com.selnora.common.widget.seekbar.OnRangeChangedListener
import com.selnora.common.widget.seekbar.RangeSeekBar
import kotlinx.android.synthetic.main.layout_filter_price.view.*

class PricesFilterBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    // Starts empty; setPriceTabData supplies the tags.
    var mAdapter = PriceAdapter(null)

    // Kept up to date by onRangeChanged and sent unchanged on confirm, in "low-high" or "low-不限"
    // form.
    var selectResult = "0-不限"

    var lis: FilterSelectListener? = null

    // Adapter position of the highlighted tag, so its highlight can be cleared when another tag is
    // tapped or on reset.
    var mCurrentTag = 0

    // Fallback thumb positions for unparsable tags and the values resetValue restores.
    var lowPrice = 0f
    var higPrice = 4000f

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_price, this)
        initWidget()
        initEvent()
    }

    private fun initEvent() {
        wg_clear.setOnClickListener {
            resetValue()
            lis?.reset(FilterType.PRICE)
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            with(adapter) {
                val mlastCurrentTV = view.findViewById<TextView>(R.id.wg_price)
                mlastCurrentTV.isSelected = true
                // The old cell is cleared only when a different tag is tapped, and the view lookup
                // can return null, hence the safe call.
                if (mCurrentTag != position) {
                    val mlastTV = getViewByPosition(wg_recycle, mCurrentTag, R.id.wg_price)
                    mlastTV?.isSelected = false
                    mCurrentTag = position
                }
                // "100-300" moves the thumbs to 100 and 300, while a name filterString cannot
                // parse puts them at lowPrice and higPrice.
                val mPrice = (data[position] as Price).screenName
                val mPriceR = filterString(mPrice)
                wg_seekbar.setValue(mPriceR?.get(0)?.toFloat() ?: lowPrice, mPriceR?.get(1)?.toFloat() ?: higPrice)
            }
        }
        wg_btn_sure.setOnClickListener {
            // Nothing is reported while dragging or tapping tags, only here.
            lis?.selectReuslt(FilterType.PRICE, 0, selectResult)
        }
    }

    fun setPriceRange(lowPrice: Float, higPrice: Float) {
        //设置范围值
        wg_seekbar.setRange(lowPrice, higPrice)
        wg_seekbar.setValue(lowPrice, higPrice)
        this.higPrice = higPrice
        // With higPrice 4000, seg is 1000, so the ticks read ¥0, ¥1000, ¥2000, ¥3000 and 不限; toInt
        // truncates, so 4003 also gives 1000.
        val seg = (higPrice / 4).toInt()
        wg_seekbar.setTickMarkTextArray(
            arrayOf(
                "¥0", "¥$seg", "¥${seg * 2}", "¥${seg * 3}",
                "不限"
            )
        )

    }

    fun setPriceTabData(datas: List<Price>) {
        mAdapter.setNewData(datas.toMutableList())
    }

    private fun initWidget() {
        wg_recycle.layoutManager = GridLayoutManager(context!!, 3)
        wg_recycle.addItemDecoration(GridItemDecoration(SizeUtils.dp2px(12f), 3))
        wg_recycle.adapter = mAdapter
        wg_seekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Exact float match, e.g. left 500 and right 4000 with higPrice 4000 yields
                // "500-不限", while right 3000 yields "500-3000".
                if (rightValue == higPrice) {
                    wg_select_price.text = "¥${leftValue.toInt()}-不限"
                    selectResult = "${leftValue.toInt()}-不限"
                } else {
                    wg_select_price.text = "¥${leftValue.toInt()}-¥${rightValue.toInt()}"
                    selectResult = "${leftValue.toInt()}-${rightValue.toInt()}"
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }
        })
    }

    fun resetValue() {
        // mCurrentTag keeps its value, so the next tap on another tag clears this already-cleared
        // cell again.
        wg_seekbar.setValue(lowPrice, higPrice)
        val mlastTV = mAdapter.getViewByPosition(wg_recycle, mCurrentTag, R.id.wg_price)
        mlastTV?.isSelected = false

    }

    // Returns this so calls can be chained.
    fun setListener(lis: FilterSelectListener): PricesFilterBar {
        this.lis = lis
        return this
    }

    class PriceAdapter(data: MutableList<Price>?) :
        BaseQuickAdapter<Price, BaseViewHolder>(R.layout.item_select_price, data) {
        override fun convert(helper: BaseViewHolder?, item: Price?) {
            helper?.setText(R.id.wg_price, "¥${item?.screenName}")
        }

    }

    //筛选出价格
    fun filterString(priceString: String): List<String>? {
        // "500以下" gives ["0", "500"], and "3000以上" with higPrice 4000 gives ["3000", "4000.0"]; a
        // name with none of these markers gives null.
        if (priceString.contains("-")) {
            return priceString.split("-").toMutableList()
        } else {
            if (priceString.contains("以下")) {
                val mPriceR = mutableListOf<String>()
                mPriceR.add("0")
                mPriceR.add(priceString.replace("以下", ""))
                return mPriceR
            } else if (priceString.contains("以上")) {
                val mPriceR = mutableListOf<String>()
                mPriceR.add(priceString.replace("以上", ""))
                mPriceR.add(higPrice.toString())
                return mPriceR
            } else return null
        }
    }

}
