/*
 * Shows the offer history for one record as a paged list, with the record id, a model number and
 * the title all read from intent extras that launcher puts in. initData first hands the model to
 * RecordAdapter, then getData loads page 1 and replaces the list. Scrolling to the end calls
 * getMoreData, which asks for the page after currentPage and either appends rows or ends paging.
 * RecordAdapter highlights the first row, greys out every other row, and picks which fields to
 * show from the model.
 */
package com.norsaro.cpytrade.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.BuyerOfferOV
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RTextView
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_offer_price_record.*

//报价过程
class OfferPriceRecordActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // Set from the pager value of the last successful response, so getMoreData asks for the page
    // after it; after the first load returns pager 1, the next request is for page 2.
    var currentPage = 1

    // Built with no data; the first getData response fills it through setNewData.
    val mAdapter = RecordAdapter(null)
    override fun getStatusView(): MultipleStatusView?=findViewById(R.id.wg_status)

    override fun initWidget() {
        topLayout.setTitle(intent.getStringExtra(INTENT_TITLE))
        wg_recycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        AdapterUtis.initRecyAdapter(mAdapter,this)
        wg_refresh.setEnablePureScrollMode(true)
        wg_recycle.adapter=mAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The model must be set before rows are bound, since convert reads it for every item; a
        // missing extra gives -1, which takes the adapter's non-1 branch.
        mAdapter.setModel(intent.getIntExtra(INTENT_MODEL,-1))
        getData()
    }

    override fun bindEvent() {
        mAdapter.setOnLoadMoreListener ({
            getMoreData()
        },wg_recycle)
    }

    // Always asks for page 1 and replaces the whole list; a failure switches the screen to its
    // error state rather than touching the adapter.
    private fun getData(){
        IPDataModel.getInstance().getOfferList(this,intent.getIntExtra(INTENT_ID,-1),
                intent.getIntExtra(INTENT_MODEL,-1),1,object:BasePagerObserver<ArrayList<BuyerOfferOV>>(this){
            override fun onSuccess(result: ArrayList<BuyerOfferOV>?, pager: Int) {
                mAdapter.setNewData(result)
                currentPage=pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showError()
            }
        })
    }

    // Non-empty results are appended and loading is marked complete; a null or empty page ends
    // load-more, though currentPage is still updated from pager.
    private fun getMoreData(){
        IPDataModel.getInstance().getOfferList(this,intent.getIntExtra(INTENT_ID,-1),
                intent.getIntExtra(INTENT_MODEL,-1), currentPage+1,object:BasePagerObserver<ArrayList<BuyerOfferOV>>(this){
            override fun onSuccess(result: ArrayList<BuyerOfferOV>?, pager: Int) {
                if(result != null && result.size>0){
                    mAdapter.addData(result)
                    mAdapter.loadMoreComplete()
                }else{
                    mAdapter.loadMoreEnd()
                }
                currentPage=pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // currentPage is left unchanged here, so a retried load-more requests the same
                // page again.
                mAdapter.loadMoreFail()
            }
        })
    }

    override fun getContentId(): Int=R.layout.activity_offer_price_record

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? =null

    companion object {

        /**
         * Packs the three extras that initWidget, initData and both load methods read back.
         */
        fun launcher(fromActivity: Activity,id:Int,ipModel:Int,title:String) {
            val intent = Intent(fromActivity, OfferPriceRecordActivity::class.java)
            intent.putExtra(INTENT_ID,id)
            intent.putExtra(INTENT_MODEL,ipModel)
            intent.putExtra(INTENT_TITLE,title)
            fromActivity.startActivity(intent)
        }
        const val INTENT_ID = "id"
        const val INTENT_TITLE = "title"
        const val INTENT_MODEL= "model"
    }

    class RecordAdapter( data: List<BuyerOfferOV>?):BaseQuickAdapter<BuyerOfferOV,BaseViewHolder>(R.layout.item_price_history,data){

        /**
         * 1 until setModel runs; 1 shows the offer time and offerPrice, and any other value shows
         * days remaining and offerMoney and hides the status label.
         */
        var ipModel=1
        override fun convert(helper: BaseViewHolder?, item: BuyerOfferOV?) {
            // Rows are recycled, so each branch sets every colour, label and background again.
            // Without that, a recycled view would keep the previous row's styling. indexOf uses
            // equals, so any item equal to the first entry gets the highlighted style.
            if(data.indexOf(item)==0){
                helper?.setTextColor(R.id.wg_tv_user_name,Color.parseColor("#FF4F11"))
                        ?.setTextColor(R.id.wg_tv_time,Color.parseColor("#FF4F11"))
                        ?.setTextColor(R.id.wg_tv_price,Color.parseColor("#FF4F11"))
                        ?.setTextColor(R.id.wg_tv_status,Color.parseColor("#ffffff"))
                        ?.setText(R.id.wg_tv_status,"领先")
                helper?.getView<RTextView>(R.id.wg_tv_status)?.helper?.backgroundColorNormal=
                        ContextCompat.getColor(mContext,R.color.text_yellow)

            }else{
                helper?.setTextColor(R.id.wg_tv_user_name,Color.parseColor("#999999"))
                        ?.setTextColor(R.id.wg_tv_time,Color.parseColor("#999999"))
                        ?.setTextColor(R.id.wg_tv_price,Color.parseColor("#999999"))
                        ?.setTextColor(R.id.wg_tv_status,Color.parseColor("#999999"))
                        ?.setText(R.id.wg_tv_status,"出局")
                helper?.getView<RTextView>(R.id.wg_tv_status)?.helper?.backgroundColorNormal=
                    ContextCompat.getColor(mContext,R.color.white)
            }
            if (ipModel==1){
                helper?.setText(R.id.wg_tv_time,item?.offerTimeStr.toString())
                        ?.setText(R.id.wg_tv_price,StringBuilder().append('¥').append(item?.offerPrice).toString())
            }else{
                // remainingDay!! throws if the item or the field is null; for example, 3 shows the
                // day count with the expiry suffix, while 0 or a negative value shows the expired
                // text.
                helper?.setText(R.id.wg_tv_time,if(item?.remainingDay!!>0)StringBuilder().append(item?.remainingDay).append("天后过期").toString() else "已过期")
                        ?.setText(R.id.wg_tv_price,StringBuilder().append('¥').append(item?.offerMoney).toString())
                        ?.setGone(R.id.wg_tv_status,false)
            }
            // Masks the name as first part, "***", end part; a null part is appended as the text
            // "null".
            helper?.setText(R.id.wg_tv_user_name, StringBuilder().append(item?.memberNameFirst)
                    .append("***")
                    .append(item?.memberNameEnd).toString())

            // The !! throws if the layout has no icon view.
            ImageLoadUtil.getInstance().loadCircleImg(mContext,helper?.getView<ImageView>(R.id.wg_iv_user_icon)!!,item?.face)

        }

        fun setModel(model:Int){
            ipModel=model
        }
    }
}
