package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Combo
import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightCombo
import com.norsaro.cpytrade.bean.NumberBycombo
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.copyright.contract.BuyComboContract
import com.norsaro.cpytrade.ui.copyright.presenter.BuyComboPresenter
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_buy_combo.*

class BuyComboActivity : BaseTradeActivity<BuyComboContract.Presenter,BuyComboContract.View>(),BuyComboContract.View{

    override fun initPresenter(): BuyComboContract.Presenter {
        return BuyComboPresenter(this);
    }

    override fun getContentId(): Int {
        return R.layout.activity_buy_combo;
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState);

        // If the presenter is null, the safe call skips all three requests and the screen stays
        // unfilled.
        mPresenter?.run {
            getConfigData();
            getUserVipComboData();
            getComboData();
        }
    }

    override fun initWidget() {
        val consultStr= HtmlCompat.fromHtml("<font color='#0069E2'>咨询产权顾问</font>",HtmlCompat.FROM_HTML_MODE_COMPACT);
        // Uses the HTML-coloured text as the top bar's right-side label.
        topLayout.setRightImg(0,consultStr);
    }

    override fun bindEvent() {
        abc_open_vip.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val link = StaticConst.vip_html+"?access_token="+AccountModel.instance.getLoginData()?.access_token;
                H5WebViewActivity.launcher(this@BuyComboActivity,"VIP中心",link)
            }

        })
        abc_btn_buy.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Zero means no package has been picked, because the field starts at 0 and only
                // the package tag's onSelected sets it.
                if(mSelectComboId==0){
                    showInfo("请选择套餐!!!");
                    return;
                }
                mPresenter?.buyComboData(mSelectComboId);
            }
        })
    }


    override fun loadConfigView(data: CopyRightServiceInfo?) {
        // A null config hides the bar. Only an isVipFree value of exactly 1 shows it.
        if(data!=null && data.isVipFree==1){
            lsc_open_vip_bar.visibility = View.VISIBLE;
        }else{
            lsc_open_vip_bar.visibility = View.GONE;
        }
    }

    // Holds the comboId of the most recently tapped package tag and is read by the buy button.
    var mSelectComboId:Int=0;
    override fun loadComboView(data: ArrayList<CopyrightCombo>?) {
        // The tip comes from the first category's description. A null or empty list gives an empty
        // tip.
        abc_tv_tip.text = data?.getOrNull(0)?.comboCategoryDescribe?:"";
        abc_time_list.adapter = object : TagAdapter<CopyrightCombo>(data){
            override fun getView(parent: FlowLayout, position: Int, t: CopyrightCombo?): View {
                var tvTag = LayoutInflater.from(this@BuyComboActivity).inflate(R.layout.item_tag, null) as TextView;
                tvTag.setPadding(SizeUtils.dp2px(16f),SizeUtils.dp2px(12f),SizeUtils.dp2px(16f),SizeUtils.dp2px(12f));
                tvTag.text = t?.comboCategoryName
                return tvTag;
            }

            override fun onSelected(position: Int, view: View) {
                // Choosing a category replaces the whole package adapter with that category's
                // combos, so the package tags always show only one category.
                abc_combo_list.adapter = object : TagAdapter<Combo>(data?.get(position)?.combos){
                    override fun getView(parent: FlowLayout, position: Int, t: Combo?): View {
                        var tvTag = LayoutInflater.from(this@BuyComboActivity).inflate(R.layout.item_tag, null) as TextView;
                        tvTag.setPadding(SizeUtils.dp2px(16f),SizeUtils.dp2px(12f),SizeUtils.dp2px(16f),SizeUtils.dp2px(12f));
                        tvTag.text = t?.comboName
                        return tvTag;
                    }
                    override fun onSelected(position: Int, view: View) {
                        mSelectComboId = (getItem(position) as Combo).comboId
                        // The price is shown with a yuan prefix, so a comboPrice of 99 displays as
                        // "¥99".
                        abc_tv_price.text = "¥"+(getItem(position) as Combo).comboPrice
                    }
                }
            }
        }
    }

    override fun loadBuyView(data: OrderInfo?) {
        // With a null order, no payment screen opens, but the activity still finishes.
        data?.run { PayActivity.launcher(this@BuyComboActivity, this, null) }
        finish();
    }

    override fun loadVipComboView(data: NumberBycombo?) {
        val userInfo = UserModel.instance.getUserInfoByLocal()
        // Only locally stored user info with isVipMember equal to 1 counts as a member. Any other
        // case, including missing info, shows the sign-up wording.
        if(userInfo!=null && userInfo.isVipMember==1){
            abc_open_vip.text = "立即续费";
            abc_vip_title.text = "VIP享受每月赠送"+data?.giveNumber+"件特权";
            abc_vip_summary.text = "当前会员有效期至"+data?.memberNumberMap?.expireTime;
        }else{
            abc_open_vip.text = "立即开通";
            abc_vip_title.text = "开通VIP每月可赠送"+data?.giveNumber+"件";
            abc_vip_summary.text = "开通即可享受更多会员权益~";
        }
    }

    companion object {
        /**
         * Starts the screen with no extras. A null context makes the safe call skip startActivity,
         * so nothing opens.
         */
        fun launcher(
            fromActivity: Context?
        ) {
            val intent = Intent(
                fromActivity, BuyComboActivity::class.java
            );
            fromActivity?.startActivity(intent);
        }
    }
}
