package com.norsaro.cpytrade.utils.help

import android.content.Context
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.charts.LineChart
import com.norsaro.cpytrade.bean.TradeData

/**
 * 折线图管理
 *
 * Fills a LineChart from TradeData: tradeDate on the x axis, profit as the value, in list order.
 */
class LineChartManager(private val lineChart: LineChart) {

    /**
     * 展示折线图
     */
    fun showLineChart(data: ArrayList<TradeData>, label: String, color: Int) {
        val xLabels = data.map { it.tradeDate }
        val values = data.map { it.profit }
        lineChart.setData(xLabels, values, label, color)
    }

    /**
     * 设置折线下方的填充
     */
    fun setChartFillDrawable(drawable: Drawable) {
        lineChart.setFillDrawable(drawable)
    }

    /**
     * 点击数据点时显示数值标记，context为空时不显示
     */
    fun setMarkerView(context: Context?) {
        lineChart.setMarkerEnabled(context != null)
    }
}
