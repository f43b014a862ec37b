/*
 * Builds the filter options for the transaction history screen and loads that history page by page
 * through WalletModel. getSelectData makes no request: it builds a year-and-month tree, a trade
 * type list and a status list, and passes all three to the view as one DealHisCatogry. Both
 * loading methods share mCurrentPage, the last page the server reported, so a load-more continues
 * from whichever load ran last.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.bean.DealHisCatogry
import com.norsaro.cpytrade.bean.DealTradeHis
import com.norsaro.cpytrade.bean.IpSelect
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.ui.me.contract.DealHisContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode

class DealHisPresenter(val context: Context) : BasePresenter<DealHisContract.View>(), DealHisContract.Presenter {

    var mCurrentPage = 1

    override fun getSelectData() {
        val currentDate = TimeUtils.getNowDate()

        val currentTime = currentDate.time
        // Calendar field 1 is YEAR and field 2 is MONTH, so year is the current year and
        // currentMonth is zero-based.
        val year = TimeUtils.getValueByCalendarField(currentTime, 1)
        val startYear = year - 5
        val dateData: ArrayList<IpSelect> = ArrayList()
        val currentMonth = TimeUtils.getValueByCalendarField(currentTime, 2)

        // Covers the current year and the five before it, six entries in all. For current year Y
        // and currentMonth 3, years Y-5 to Y-1 list months 1 to 12, and year Y lists months 1 to
        // 4.
        for (i in startYear..year) {
            val monthData = ArrayList<IpSelect>()
            if (i == year) {
                // 当前年份只到本月(月份字段从0开始)
                for (j in 1..currentMonth + 1) {
                    val data = IpSelect(i, "$j", null, false)
                    monthData.add(data)
                }
            } else {
                for (k in 1..12) {
                    val data = IpSelect(i, "$k", null, false)
                    monthData.add(data)
                }
            }
            val item = IpSelect(i, "$i", monthData, false)
            dateData.add(item)
        }

        //交易类型
        val tradeType = ArrayList<Sort>()
        // An entry with a null id heads each of the two lists, apparently as the option for no
        // filter.
        tradeType.add(Sort(null, "全部"))
        // this.tradeType refers to the property, which the local list shadows. Ids start at 1, so
        // the four types get ids 1 to 4.
        for (value in this.tradeType.indices) {
            val data = Sort(value + 1, this.tradeType[value])
            tradeType.add(data)
        }

        val dealStatus = ArrayList<Sort>()
        dealStatus.add(Sort(null, "全部"))
        // Status ids start at 0, unlike trade types, so the seven statuses get ids 0 to 6.
        for (value in this.dealStatus.indices) {
            val data = Sort(value, this.dealStatus[value])
            dealStatus.add(data)
        }


        val dataTemp = DealHisCatogry(dateData, tradeType, dealStatus)

        mView?.loadSelectData(dataTemp)
    }

    override fun getDealHisData(time: String?, tradeType: Int?, status: Int?) {
        WalletModel.instance.getTradeRecordData(context, time, tradeType, status, 1, object : BasePagerObserver<ArrayList<DealTradeHis>>(context) {
            override fun onSuccess(result: ArrayList<DealTradeHis>?, pager: Int) {
                mView?.loadDealHisData(result)
                mCurrentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Only a NET_NO_USE failure shows the no-network view. Every other failure shows
                // the general error.
                if (code == HttpResultCode.NET_NO_USE) mView?.showNotNet()
                else mView?.showError()
            }
        })
    }

    override fun getDealHisMoreData(time: String?, tradeType: Int?, status: Int?) {
        WalletModel.instance.getTradeRecordData(context, time, tradeType, status, mCurrentPage + 1, object : BasePagerObserver<ArrayList<DealTradeHis>>(context) {
            override fun onSuccess(result: ArrayList<DealTradeHis>?, pager: Int) {
                mView?.loadDealMoreData(result)
                mCurrentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile()
            }
        })
    }

    override fun onCreate() {

    }

    val tradeType = arrayListOf("提现", "充值", "买入", "卖出")

    val dealStatus = arrayListOf("待付款", "交易成功", "交易关闭", "待处理", "待转让", "待确认", "退款中")

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
