/*
 * Lets the user pick one buyer offer for an IP item and turn it directly into an order. initData
 * reads the PartBean from the intent and asks the presenter for the first page of offers. The
 * presenter answers through loadBuyUserData, loadMoreBuyUserData and loadMoreFaile, which fill the
 * paged list. Tapping a row moves the single selection and enables the confirm button, whose
 * dialog submits the chosen offer. chooseBuySuc then closes the screen.
 */
package com.norsaro.cpytrade.ui.ip

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.SelectBuyAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.BuyerOfferOV
import com.norsaro.cpytrade.bean.PartBean
import com.norsaro.cpytrade.ui.ip.contract.SelectBuyUserContract
import com.norsaro.cpytrade.ui.ip.presenter.SelectBuyUserPresenter
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.selnora.common.utils.Utils
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_select_buy_ip.*

/**
 *选择买家
 */
class SelectBuyIPActivity : BaseTradeActivity<SelectBuyUserContract.Presenter,SelectBuyUserContract.View>(), SelectBuyUserContract.View {

    // One adapter, created with no data, serves both the first page and every appended page.
    val mAdapter = SelectBuyAdapter(null)
    lateinit var ipBean:PartBean
    // The one offer currently marked as selected, or null before any row is tapped.
    var selectBuyUser:BuyerOfferOV?=null
    // Row of selectBuyUser, kept so that row can be redrawn unselected when another row is tapped.
    var currentIndex = 0

    companion object {
        /**
         * Uses request code 1 on the fragment, so the result comes back to that fragment rather
         * than to its activity.
         */
        fun launcher(fromActivity: Fragment, partBean:PartBean) {
            val intent = Intent(fromActivity.context, SelectBuyIPActivity::class.java).apply {
                putExtra(INTENT_IP,partBean)
            }
            fromActivity.startActivityForResult(intent, 1)
        }

        const val INTENT_IP = "ip"
    }

    override fun initPresenter(): SelectBuyUserContract.Presenter {
        return SelectBuyUserPresenter(this)
    }

    override fun getStatusView(): MultipleStatusView {
        return findViewById<MultipleStatusView>(R.id.wg_status)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The extra must hold a PartBean or this cast throws; initWidget reads ipBean as a
        // lateinit, so it depends on this having run first.
        ipBean = intent.getSerializableExtra(INTENT_IP) as PartBean
        mPresenter?.getBuyUserData(ipBean.copyrightLandmarkId,ipBean.tranMode)
    }

    override fun bindEvent() {
        wg_btn_sure.setOnClickListener {
            // Built as HTML so Html.fromHtml can colour the buyer's name inside the dialog text.
            var strData = "确认选择后,将为买家<font color='#FF943E'>${selectBuyUser?.memberName}</font>直接生成订单"
            // Confirming submits the selected offer's id, or -1 when none is selected, with the
            // item's trade mode.
            DialogAlertUtils.showTwoBtnDialog(this, "提示", Html.fromHtml(strData),
                    listener = DialogInterface.OnClickListener { dialog, which ->
                        mPresenter?.submitSelectBuy(selectBuyUser?.buyerOfferId ?: -1,ipBean.tranMode)
                        dialog.dismiss()
                    })
        }
        // Clears and redraws the old row before marking the new one, so only one row shows as
        // selected. For example, tapping row 3 after row 1 redraws row 1 unselected, then row 3
        // selected.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            selectBuyUser?.select = false
            mAdapter.notifyItemChanged(currentIndex)
            selectBuyUser = mAdapter.data[position] as BuyerOfferOV
            selectBuyUser?.select = true
            currentIndex = position
            mAdapter.notifyItemChanged(position)
            wg_btn_sure.isEnabled = true
        }
    }
    override fun initWidget() {
        showLoading("加载中...")
        topLayout.setTitle("选择买家")
        //数据
        AdapterUtis.initRecyAdapter(mAdapter,this)
        mAdapter.setOnLoadMoreListener({
            mPresenter?.getMoreUserData(ipBean.copyrightLandmarkId,ipBean.tranMode)
        },wg_recycle)
        wg_recycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        wg_recycle.adapter = mAdapter
        wg_ip_name.text = ipBean.landmarkName
        wg_ip_code.text ="代码${ipBean.ipNO}"
        wg_join_count.text = "${Utils.formatWan(ipBean.participantsCount)}人参与"
        ImageLoadUtil.getInstance().loadRoundImg(this,wg_ip_img, ipBean.coverImage, 4)
        // Mode 4 shows the original price struck through, followed by proPrice. Any other mode
        // shows a bidding label instead of a price.
        if(ipBean.tranMode==4){//设置原价显示，中间的横线
            wg_old_price.visibility =View.VISIBLE
            wg_old_price.text = "¥"+ipBean.price.toString()
            // Assigning the flags replaces all existing paint flags with the strike-through flag
            // alone.
            wg_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            wg_ip_price.text = "¥"+ipBean.proPrice.toString()
        }else{
            wg_ip_price.text = "出价中"
        }
    }


    override fun loadBuyUserData(data: ArrayList<BuyerOfferOV>?) {
        // Replaces the whole list. showContent ends the loading state that initWidget started.
        mAdapter.setNewData(data)
        showContent()
    }

    override fun loadMoreBuyUserData(data: ArrayList<BuyerOfferOV>?) {
        // A null or empty page ends paging for good, while a non-empty page is appended and lets
        // paging continue.
        if(data != null && data.size > 0){
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        }else{
            mAdapter.loadMoreEnd()
        }
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    override fun chooseBuySuc() {
        // Closes the screen first, then shows the order-created message.
        postFinish()
        showInfo("已为买家生成订单")
    }

    override fun getContentId(): Int {
        return R.layout.activity_select_buy_ip
    }
}
