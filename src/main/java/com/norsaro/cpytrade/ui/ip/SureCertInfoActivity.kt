/*
 * Shows a confirmation screen for a certificate before it is saved or paid for. On start it asks
 * the presenter for the service bill and for the certificate details, using the id passed in the
 * intent. The presenter answers through loadBillInfo and loadCertDesc, which fill the text views
 * and a horizontal, page-snapping image list. The stored bill then decides what the submit button
 * does: save the certificate directly when the service is free, or create an order whose result
 * opens PayActivity. Page changes from the snap helper update an "n/total" image index.
 */
package com.norsaro.cpytrade.ui.ip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CertDesc
import com.norsaro.cpytrade.bean.CertPayBill
import com.norsaro.cpytrade.bean.Img
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.ui.ip.contract.SureCertInfoContract
import com.norsaro.cpytrade.ui.ip.presenter.SureCertiInfoPresenter
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.utils.help.RecyclerViewPageChangeListenerHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_sure_cert_info.*

class SureCertInfoActivity :
    BaseTradeActivity<SureCertInfoContract.Presenter, SureCertInfoContract.View>(),
    SureCertInfoContract.View {

    override fun initPresenter(): SureCertInfoContract.Presenter {
        return SureCertiInfoPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //请求服务结算信息
        mPresenter?.getCertPayBill()
        //请求证书信息
        mPresenter?.getCertDescInfo(intent.getStringExtra(INTENT_DATA_ID))
    }

    companion object {
        const val INTENT_DATA_ID = "id"
        /**
         * A null context returns silently. The certificate id stored here is read back by initData
         * and by the submit handler.
         */
        fun launcher(fromActivity: Context?, certID: String) {
            if (fromActivity == null) return
            val intent = Intent(fromActivity, SureCertInfoActivity::class.java)
            intent.putExtra(INTENT_DATA_ID, certID)
            fromActivity?.startActivity(intent)
        }
    }

    // Starts with no data; loadCertDesc fills it with the certificate images.
    val mAdapter = Adapter(null)

    override fun initWidget() {
        topLayout.setTitle("确认信息")
        // bindEvent reads snapHelper, so initWidget must have set it first or the lateinit access
        // throws.
        snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(wg_recycle)
        wg_recycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)!!
        wg_recycle.adapter = mAdapter
    }

    override fun bindEvent() {
        //翻页时更新图片序号
        val pageChangeListener =
            RecyclerViewPageChangeListenerHelper(
                snapHelper,
                object : RecyclerViewPageChangeListenerHelper.OnPageChangeListener {
                    override fun onPageSelected(position: Int) {
                        // Position is zero-based, so position 2 in a list of 5 images shows "3/5".
                        wg_index.text = "${position + 1}/${mAdapter.data.size}"
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
                }
            )
        wg_submit.setOnClickListener {
            //免费服务直接保存
            if ((payBill.isPro == 1 && payBill.serviceProPrice == 0f) || (payBill.isPro == 0 && payBill.servicePrice == 0f)) {
                mPresenter?.saveCertInfo(intent.getStringExtra(INTENT_DATA_ID))
            } else {
                //跳转订单
                mPresenter?.submitCertBill(intent.getStringExtra(INTENT_DATA_ID))
            }
        }
        wg_recycle.addOnScrollListener(pageChangeListener)
    }

    lateinit var snapHelper: PagerSnapHelper

    //服务结算内容
    lateinit var payBill: CertPayBill
    // A null bill returns early, leaving payBill unset and the submit button unchanged.
    override fun loadBillInfo(info: CertPayBill?) {
        if (info == null) return
        payBill = info
        wg_cert_bill_name.text = info.serviceName
        wg_bill_desc.text = info.serviceDesc

        // Only isPro==1 shows the pro price; every other value shows servicePrice in all three
        // labels, matching the choice made on submit.
        if (info.isPro == 1) {
            wg_bill_price.text = "¥${info.serviceProPrice}"
            wg_bill_pay.text = "¥${info.serviceProPrice}"
            wg_income_price.text = "¥${info.serviceProPrice}"
        } else {
            wg_bill_price.text = "¥${info.servicePrice}"
            wg_bill_pay.text = "¥${info.servicePrice}"
            wg_income_price.text = "¥${info.servicePrice}"
        }
        wg_submit.isEnabled = true

    }

    override fun loadCertDesc(certDesc: CertDesc?) {
        if (certDesc == null) return
        // Replaces the adapter data; the image index below resets to the first page, for example
        // "1/4" for four images.
        mAdapter.setNewData(certDesc.imgList)
        wg_title.text = certDesc.certificateData.workName
        wg_name.text = certDesc.certificateData.memberName
        wg_info.text = certDesc.certificateData.workDesc
        wg_index.text = "1/${certDesc.imgList.size}"
    }

    // A null order keeps the screen open so the user can retry. Otherwise it hands the order to
    // PayActivity and closes this screen.
    override fun submitCertSuc(order: OrderInfo?) {
        if (order == null) {
            showInfo("订单创建失败")
        } else {
            //获取到订单
            PayActivity.launcher(this, order)
            finish()
        }
    }

    override fun saveCertSuc(info: String?) {
        // Shows whatever message the presenter passes, then closes the screen.
        showInfo(info)
        finish()
    }

    override fun getContentId(): Int
        = R.layout.activity_sure_cert_info

    class Adapter(data: MutableList<Img>?) :
        BaseQuickAdapter<Img, BaseViewHolder>(R.layout.item_img, data) {
        /**
         * Loads each image's imageAddr into wg_image with a corner radius of 4.
         */
        override fun convert(helper: BaseViewHolder?, item: Img?) {
            ImageLoadUtil.getInstance().loadRoundImg(
                mContext,
                helper?.getView<View>(R.id.wg_image) as ImageView, item?.imageAddr, 4
            )
        }
    }

}
