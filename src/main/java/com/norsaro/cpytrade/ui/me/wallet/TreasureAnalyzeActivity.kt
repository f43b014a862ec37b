/*
 * Shows the wallet analysis screen, with a year-month title over two tabs, income and payment,
 * each backed by a TreasureFragment. The title starts at the current year and month. Tapping it
 * opens SelectDayPopuWindow. A pick there posts an EventCode.SELECTDAY event carrying the picked
 * string on the default EventBus and rewrites the title from that string.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.ui.me.fragment.TreasureFragment
import com.norsaro.cpytrade.widget.droppanel.FilterSelectListener
import com.norsaro.cpytrade.widget.droppanel.FilterType
import com.norsaro.cpytrade.widget.popu.SelectDayPopuWindow
import com.selnora.common.base.IBaseContract
import kotlinx.android.synthetic.main.activity_treasure_analyze.*
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * 文件描述：我的钱包---分析Activity
 */
class TreasureAnalyzeActivity:BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int = R.layout.activity_treasure_analyze

    override fun initWidget() {
        // Hides the shared top bar, since this layout has its own back button and title.
        topLayout.visibility = View.GONE
        val year_month = TimeUtils.getNowDate()
        val year_month_value = TimeUtils.getValueByCalendarField(year_month.time,Calendar.YEAR)
        val month_value_month = TimeUtils.getNowDate()
        // Calendar.MONTH is zero-based
        val month_value_monthr = TimeUtils.getValueByCalendarField(month_value_month.time,Calendar.MONTH)+1
        wg_title.text = "${year_month_value}年$month_value_monthr" + "月"

        wg_tablayout.setupWithViewPager(wg_viewpager)
        // The tab titles come from this array, so its length sets the number of pages.
        wg_viewpager.adapter = fragmentAdapter(supportFragmentManager, arrayOf("收入","支付"))
        dayPopu.setListenter(object :FilterSelectListener{
            override fun selectReuslt(type: FilterType, resultIndex: Int, resultString: String, resultId: Int?) {
                // resultString is expected to hold dash-separated parts, where the first becomes
                // the year in the title and the second the month. For example, "A-B" becomes
                // "A年B月". A string without a dash has no dateResult[1].
                val dateResult = resultString.split("-")
                EventBus.getDefault().post(Event(EventCode.SELECTDAY,resultString))
                wg_title.text = "${dateResult[0]}年${dateResult[1]}月"
                dayPopu.dismiss()
            }

            override fun reset(type: FilterType) {
                dayPopu.dismiss()
            }
        })
    }

    override fun bindEvent() {
        wg_back.setOnClickListener {
            finish()
        }

        wg_btn_desc.setOnClickListener {
            //查看交易明细
            DealHisActivity.launcher(this)
        }

        wg_title.setOnClickListener {
            // Opens the popup under the title, shifted down by 8dp converted to pixels.
            dayPopu.showAsDropDown(wg_title,0,SizeUtils.dp2px(8f))
        }
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    /**
     * Built on first access, which is the setListenter call in initWidget, so the listener is in
     * place before the title can open the popup.
     */
    val dayPopu:SelectDayPopuWindow by lazy {
        SelectDayPopuWindow(this@TreasureAnalyzeActivity)
    }

    companion object {
        fun launcher(fromActivity: Activity){
            fromActivity.startActivity(Intent(fromActivity,TreasureAnalyzeActivity::class.java))
        }
    }

    class fragmentAdapter(fm: FragmentManager?, tabDatas: Array<String>) : FragmentPagerAdapter(fm) {
        var tabDatas: Array<String> = tabDatas

        override fun getItem(position: Int): Fragment {
            // Fragments are numbered from 1, so the income tab gets 1 and the payment tab gets 2.
            return TreasureFragment.newInstance(position + 1)
        }

        override fun getCount(): Int {
            return tabDatas.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabDatas[position]
        }
    }
}
