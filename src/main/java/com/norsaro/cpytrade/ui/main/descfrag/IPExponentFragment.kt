/*
 * Shows a line chart of trade data for the item whose id is passed in the fragment's arguments.
 * When the fragment first lazily loads, it asks IPDataModel for period 0. Each of the four buttons
 * marks itself selected and asks for its own period. Every successful result is drawn by
 * LineChartManager with a fill and a marker. The fragment should be created through newInstance so
 * the id is present.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.TradeData
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.utils.help.LineChartManager
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import kotlinx.android.synthetic.main.fragment_exponent.*

class IPExponentFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // Set in initWidget, and switchBtn reads it, so initWidget must run before any click is
    // handled.
    lateinit var btnArray: ArrayList<View>

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initSetContentBefore() = Unit

    override fun initData(savedInstanceState: Bundle?) = Unit

    override fun getContentLayout(): Int = R.layout.fragment_exponent

    // The first load uses the default period 0, which matches the month button that initWidget
    // preselects.
    override fun lazyFetchData() {
        getData()
    }

    override fun initWidget() {
        //初始化按钮控件
        btnArray = arrayListOf(wg_btn_month, wg_btn_ji, wg_btn_ban, wg_btn_year)
        wg_btn_month.isSelected = true
    }

    override fun bindEvent() {
        // The buttons map to periods this way: month 0, ji 1, ban 2, year 3.
        wg_btn_month.setOnClickListener {
            switchBtn(it.id)
            getData(0)
        }

        wg_btn_ji.setOnClickListener {
            switchBtn(it.id)
            getData(1)
        }

        wg_btn_ban.setOnClickListener {
            switchBtn(it.id)
            getData(2)
        }

        wg_btn_year.setOnClickListener {
            switchBtn(it.id)
            getData(3)
        }
    }

    /**
     * 展示折线图
     */
    private fun shadeChat(data: ArrayList<TradeData>) {
        // A new manager wraps the same chart on each result, so each response redraws the chart.
        val manager = LineChartManager(wg_lineChart)
        manager.showLineChart(data, "我的收益", Color.parseColor("#FF943E"))

        manager.setChartFillDrawable(resources.getDrawable(R.drawable.fade_yellow))

        manager.setMarkerView(context)

    }

    private fun getData(screenType: Int = 0) {
        // A missing id is sent as -1, and context!! throws if the fragment has no context.
        IPDataModel.getInstance().ipDetailIndex(context!!
                , arguments?.getInt(INDEX, -1) ?: -1, screenType
                , object : BaseObserver<ArrayList<TradeData>>(context!!) {
            override fun onSuccess(result: ArrayList<TradeData>?) {
                // A null result throws here.
                shadeChat(result!!)
            }

            // Nothing happens on failure, so the chart keeps what it last showed.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {

            }
        })
    }

    /**
     * 按钮切换
     * @param viewId: 选中的按钮
     */
    private fun switchBtn(viewId: Int) {
        for (view in btnArray) {
            // Only the clicked button stays selected; for example, clicking year clears month.
            view.isSelected = viewId == view.id
        }
    }

    companion object {
        const val INDEX = "ip_id"
        @JvmStatic
        fun newInstance(index: Int): IPExponentFragment {
            val args = Bundle()
            val fragment = IPExponentFragment()
            args.putInt(INDEX, index)
            fragment.arguments = args
            return fragment
        }
    }

}
