/*
 * Shows the wallet's profit statistics as a line chart and a total figure. Four tab buttons reload
 * the data through WalletModel.getProfitStatistics with a count type from 0 to 3. The calendar
 * icon in the top bar opens a SelectDayPopuWindow, and the string picked there goes to
 * geProfitStatisticsByMonth instead. Both requests end in the same rendering steps: shadeChat
 * redraws the chart and wg_tv_total is overwritten. Tab highlight state lives only in btnArray,
 * which initWidget must fill before any click reaches switchBtn.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.IncomeMoney
import com.norsaro.cpytrade.bean.TradeData
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.utils.help.LineChartManager
import com.norsaro.cpytrade.widget.droppanel.FilterSelectListener
import com.norsaro.cpytrade.widget.droppanel.FilterType
import com.norsaro.cpytrade.widget.popu.SelectDayPopuWindow
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_earnings_analy.*

/**
 * 收益统计和分析
 */
class EarningsAnalyActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    companion object {
        /**
         * Starts this screen from any activity without extras, since all data is fetched after
         * creation.
         */
        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, EarningsAnalyActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }

    // Assigned in initWidget; reading it before then throws UninitializedPropertyAccessException.
    lateinit var btnArray: ArrayList<View>
    // Built on first access, which is the isOpenAllParmas call in initWidget, then reused for
    // every drop-down showing.
    val dayPopu by lazy {
        SelectDayPopuWindow(this)
    }

    override fun getContentId(): Int = R.layout.activity_earnings_analy

    // No presenter is used; requests go straight through the WalletModel singleton.
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The first load uses count type 0, which matches the month button that initWidget marks
        // as selected.
        getEarningData()
    }

    override fun initWidget() {
        dayPopu.menu.isOpenAllParmas(true)
        topLayout.setTitle("收益统计").setRightImg(R.drawable.calendar).setClickListener(object : TopLayout.TopClickListener {
            override fun click(viewId: Int) {
                if (viewId == R.id.wg_top_right) {
                    dayPopu.showAsDropDown(findViewById<TextView>(R.id.wg_top_right))
                }
                if (viewId == R.id.wg_top_left) {
                    finish()
                }
            }
        })
        // Holds the four tabs whose selection switchBtn toggles; bindEvent gives them count types
        // 0 to 3 in this same order.
        btnArray = arrayListOf(wg_btn_month, wg_btn_ji, wg_btn_year, wg_btn_totle)
        wg_btn_month.isSelected = true
    }

    override fun bindEvent() {
        wg_btn_month.setOnClickListener {
            switchBtn(it.id)
            getEarningData(0)
        }
        wg_btn_ji.setOnClickListener {
            switchBtn(it.id)
            getEarningData(1)
        }
        wg_btn_year.setOnClickListener {
            switchBtn(it.id)
            getEarningData(2)
        }
        wg_btn_totle.setOnClickListener {
            switchBtn(it.id)
            getEarningData(3)
        }
        dayPopu.setListenter(object : FilterSelectListener {
            override fun selectReuslt(type: FilterType, resultIndex: Int, resultString: String, resultId: Int?) {
                // Picking an entry leaves the tab highlight as it was; only the chart and the
                // total change.
                getEarnByMonth(resultString)
                dayPopu.dismiss()
            }

            override fun reset(type: FilterType) {
                // Reset only closes the popup, so the chart keeps its current data.
                dayPopu.dismiss()
            }
        })
    }

    private fun switchBtn(viewId: Int) {
        val viewIterator = btnArray.iterator()
        while (viewIterator.hasNext()) {
            val view = viewIterator.next()
            // When viewId matches a button, exactly that one ends up selected; for example,
            // clicking the year button sets it to true and the other three to false.
            view.isSelected = (viewId == view.id)
        }
    }

    private fun shadeChat(data: ArrayList<TradeData>) {
        // Each call wraps the same chart view in a new manager, so every response redraws the
        // series with this label and orange line colour.
        val lineChatManager = LineChartManager(wg_lineChart)
        lineChatManager.showLineChart(data, "我的收益", Color.parseColor("#FF943E"))
        lineChatManager.setChartFillDrawable(resources.getDrawable(R.drawable.fade_yellow))
        lineChatManager.setMarkerView(this)
    }

    private fun getEarningData(countType: Int = 0) {
        WalletModel.getInstance().getProfitStatistics(this, countType, object : BaseObserver<IncomeMoney>(this) {
            override fun onSuccess(result: IncomeMoney?) {
                // If result or chatData is null, or chatData is not an ArrayList, an empty list is
                // drawn; the concatenation turns total into text, e.g. 12.5 becomes "12.5".
                shadeChat(result?.chatData as? ArrayList<TradeData> ?: arrayListOf())
                wg_tv_total.setText("" + result?.total)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // On failure the message is shown and the chart and total stay as they were.
                showInfo(errorMsg)
            }

        })
    }

    private fun getEarnByMonth(timeStr: String) {
        // Same success and failure handling as getEarningData, but it goes through DialogObserver
        // rather than BaseObserver and is keyed by the popup's result string.
        WalletModel.getInstance().geProfitStatisticsByMonth(this, timeStr, object : DialogObserver<IncomeMoney>(this) {
            override fun onSuccess(result: IncomeMoney?) {
                shadeChat(result?.chatData as? ArrayList<TradeData> ?: arrayListOf())
                wg_tv_total.setText("" + result?.total)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })
    }

}
