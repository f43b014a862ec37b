/*
 * Shows a monthly finance summary for one tab type, where type 1 is the income side and any other
 * value is the spending side. On the first lazy load it asks WalletModel for the current month's
 * statistics. Later requests come as SELECTDAY events over EventBus, which call getData again with
 * the event's date string. A successful response fills the title, the total and up to two category
 * lines, and gives the pie chart its colors through bindData before setPie passes it the ChatData
 * list. The fragment registers with EventBus in initData and unregisters in onDestroy.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.ChatData
import com.norsaro.cpytrade.bean.FinanceMoney
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.WalletModel
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.fragment_treasure.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TreasureFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    /**
     * Maps each income-side chart label to the color given to the pie chart. The keys must match
     * ChatData.label exactly, or addColors receives null.
     */
    var inPutMap = mapOf(Pair("成交额","#FF943E"), Pair("充值","#FAD050"))
    /**
     * Same mapping for the spending side, used when type is anything other than 1.
     */
    var outPutMap = mapOf(Pair("下单额","#FF943E"), Pair("提现","#FAD050"))
    companion object {

        //tab type key
        private const val TREASURE_TYPE = "type"

        @JvmStatic
        fun newInstance(type: Int): TreasureFragment {
            val fragment = TreasureFragment()

            val args = Bundle()
            args.putInt(TREASURE_TYPE, type)

            fragment.arguments = args
            return fragment
        }

    }

    override fun getContentLayout(): Int = R.layout.fragment_treasure

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initWidget() {

    }

    override fun bindEvent() {

    }

    override fun lazyFetchData() {
        // Formats the current time with a year-month pattern, so the first request covers the
        // current month.
        val date = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM"))
        // Falls back to 1, the income side, when there are no arguments or the key is absent.
        val type  = arguments?.getInt(TREASURE_TYPE, 1) ?:1
        getData(type,date)
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    override fun initSetContentBefore() {

    }


    private fun getData(type:Int,timeStr:String){
        // Both context!! calls require the fragment to be attached when getData runs.
        WalletModel.instance.getFinanceStatistics(this@TreasureFragment.context!!,timeStr,type,object :BaseObserver<FinanceMoney>(this@TreasureFragment.context!!) {
            override fun onSuccess(t: FinanceMoney?) {
               wg_piechar.startDrawPie()
               wg_title.text = (if(type == 1) "共收入" else "共支出")+t?.tradeNum+"笔，合计"
               // Clears both category lines first, so a month with fewer entries keeps no text
               // from the previous request. bindData then refills only the lines that have
               // entries.
               wg_deal_price.text = ""
               wg_rechar_price.text = ""
               wg_totle_price.text = t?.tradeMoney.toString()
                if(t?.chatData != null){
                    bindData(type,t?.chatData!!)
                }
                // By this point any addColors calls have already run, so the colors are set before
                // the data reaches the chart.
                wg_piechar.setPie(t?.chatData?:null)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }


    /**
     * Fills the category lines for one or two chart entries; any other size leaves both lines
     * blank and adds no colors. With one entry, its label decides which line it goes to. With two
     * entries, the first always goes to the first line and the second to the second line, in
     * response order. Colors are added in the same order as the entries.
     */
    private fun bindData(type:Int, data:List<ChatData>){
        if(type == 1){
            when(data.size){
               1->{
                   if(data[0].label == "成交额"){
                       wg_deal_price.text = "成交额:\u00A5" +data[0].total
                   }else{
                       wg_rechar_price.text = "充值:\u00A5" +data[0].total
                   }
                   wg_piechar.addColors(inPutMap[data[0].label])
               }
               2->{
                   wg_deal_price.text = "成交额:\u00A5" +data[0].total
                   wg_rechar_price.text = "充值:\u00A5" +data[1].total
                   wg_piechar.addColors(inPutMap[data[0].label])
                   wg_piechar.addColors(inPutMap[data[1].label])
               }
           }
        }else{
            when(data.size){
                1->{
                    if(data[0].label == "下单额"){
                        wg_deal_price.text = "下单额:\u00A5" +data[0].total
                    }else{
                        wg_rechar_price.text = "提现:\u00A5" +data[0].total
                    }
                    wg_piechar.addColors(outPutMap[data[0].label])
                }
                2->{
                    wg_deal_price.text = "下单额:\u00A5" +data[0].total
                    wg_rechar_price.text = "提现:\u00A5" +data[1].total
                    wg_piechar.addColors(outPutMap[data[0].label])
                    wg_piechar.addColors(outPutMap[data[1].label])
                }
            }
        }

    }

    /**
     * Runs on the main thread because getData ends up updating views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reviceEventData(data: Event<String>) {
        // Only SELECTDAY events are handled. Their data is the time string sent in place of the
        // default month.
        if (data.code == EventCode.SELECTDAY) {
            // Unlike lazyFetchData, this uses arguments!!, which throws if the fragment has no
            // arguments.
            val type = arguments!!.getInt(TREASURE_TYPE, 1)
            getData(type,data.data!!)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }
}
