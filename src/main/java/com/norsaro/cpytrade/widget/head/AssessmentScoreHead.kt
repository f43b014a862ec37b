/*
 * Inflates a header that shows a composite score with a star rating, service and attitude scores,
 * and a row of three filter tags. The tag row is filled once during construction. The caller fills
 * the score fields later through setData, which can be called again. setTagListener passes tag
 * selections to the caller, who gets tag positions and must map them back to the label order set
 * in initWedget.
 */
package com.norsaro.cpytrade.widget.head

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.AppraiseInfo
import com.selnora.common.widget.RatingBar
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class AssessmentScoreHead(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.head_comment_score, this)
        initWedget()
        bingEvent()

    }

    private fun initWedget() {
        // The list order decides the tag positions 0 to 2 that a selection listener reports, so
        // reordering these labels changes what each position means.
        val radios: List<String> = arrayListOf("全部", "来自卖家", "来自买家")


        findViewById<TagFlowLayout>(R.id.wg_tag_flow).adapter =
            object : TagAdapter<String>(radios) {
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    // Each tag is inflated without a parent, and the flow layout attaches the
                    // returned view itself.
                    val textView: TextView = LayoutInflater.from(context)
                        .inflate(R.layout.item_tag, null) as TextView
                    textView.text = t
                    return textView
                }
            }


    }

    private fun bingEvent() {

    }

    fun setData(data: AppraiseInfo?) {
        // A null argument leaves whatever the views already show.
        if (data == null) return
        findViewById<TextView>(R.id.wg_totle_score).text = data.compositeScore.toString()
        findViewById<TextView>(R.id.wg_ser_score).text = "服务评分 ${data.serviceScore}"
        findViewById<TextView>(R.id.wg_attu_score).text = "态度评分 ${data.efScore}"
        findViewById<RatingBar>(R.id.wg_rating).setSelectedNumber(data.compositeScore.toInt())
        // The star total is always 5, whatever the score range.
        findViewById<RatingBar>(R.id.wg_rating).setStartTotalNumber(5)
    }

    fun setTagListener(listener: TagFlowLayout.OnSelectListener) {
        findViewById<TagFlowLayout>(R.id.wg_tag_flow).setOnSelectListener(
            listener
        )
    }


}
