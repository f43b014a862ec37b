/*
 * Shows the review details of one order. The launcher puts the order id in the "id" extra, and
 * initData reads it to query that order's comments through CommentModel behind a "loading" dialog.
 * On success the order's trade fields fill the header views, and each member score becomes one row
 * of the list adapter. The list gets its layout manager and this same adapter in initWidget, and
 * the query result later replaces the adapter's data.
 */
package com.norsaro.cpytrade.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.MemberScore
import com.norsaro.cpytrade.bean.OrderComment
import com.norsaro.cpytrade.model.impl.CommentModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.RatingBar

import kotlinx.android.synthetic.main.activity_assement_desc.*

class AssesssmentDescActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    companion object {
        /**
         * @param orderId 订单ID
         */
        fun launcher(fromActivity: Activity, orderId: Int) {
            val intent = Intent(fromActivity, AssesssmentDescActivity::class.java)
            // getData reads this same "id" key, and a missing extra reads as 0.
            intent.putExtra("id", orderId)
            fromActivity.startActivity(intent)

        }


    }



    // Created empty; setNewData fills it after the comment query succeeds.
    val mAdapter = Adapter(null)


    override fun initWidget() {
        topLayout.setTitle("评价详情")
        wg_recyle.layoutManager = LinearLayoutManager(this)
        AdapterUtis.initRecyAdapter(mAdapter,this)
        wg_recyle.adapter = mAdapter

    }


    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        // With no presenter, loading goes straight through the CommentModel singleton.
        return null
    }

    override fun getContentId(): Int {
        return R.layout.activity_assement_desc
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getData()

    }

    private fun getData() {
        CommentModel.getInstance().queryOrderComments(this, intent.getIntExtra("id", 0),object :DialogObserver<OrderComment>(this,"加载中"){
            override fun onSuccess(t: OrderComment?) {
                bindData(t)
                 // A null response clears the list, while bindData leaves the header as it was.
                 mAdapter.setNewData(t?.memberScoreList)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: Int) {
                showInfo(errorMsg)
            }

        })

    }

    // Fills the header only when data is present. The code label and trade-time label put fixed
    // text before the product number and the order time, and the product image is drawn with
    // corner radius 4.
    private fun bindData(data:OrderComment?){
        if(null != data){
            wg_model.text = data.tradeOrder.tradeModeName
            wg_ip_name.text = data.tradeOrder.productName
            wg_ip_code.text = "代码"+data.tradeOrder.productIpNO
            wg_trade_time.text  ="交易时间:"+data.tradeOrder.placeorderTime
            ImageLoadUtil.getInstance().loadRoundImg(this,wg_ip_img,data.tradeOrder.imageAddr,4)
        }
    }



    override fun bindEvent() {

    }


    class Adapter(data: MutableList<MemberScore>?) : BaseQuickAdapter<MemberScore, BaseViewHolder>(R.layout.item_self_comment, data) {

        override fun convert(helper: BaseViewHolder?, item: MemberScore?) {
            helper?.apply {
                ImageLoadUtil.getInstance().loadCircleImg(mContext,getView(R.id.wg_head),item?.memberFace)
                setText(R.id.wg_ip_name,item?.memberName)
                setText(R.id.wg_ip_content,item?.conent)
                // Shows the score time as a span relative to now, not as an absolute timestamp.
                setText(R.id.wg_ip_time,String.format("%s",TimeUtils.getFriendlyTimeSpanByNow(item?.scoreTime)))
                // The title view is hidden in every row.
                setGone(R.id.wg_ip_title,false)
                (getView(R.id.wg_rate_bar) as RatingBar).run {
                    // The member's composite score goes through toInt and sets the number of
                    // selected stars, out of a fixed total of 5.
                    setSelectedNumber(item?.compositeScore!!.toInt())
                    setStartTotalNumber(5)
                }
            }

        }

    }





}
