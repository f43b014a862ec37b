package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.ComboAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.NumberBycombo
import com.norsaro.cpytrade.bean.UserCombo
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_user_combo_info.*

class UserComboInfoActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // Hands wg_status to the base class as the status view.
    override fun getStatusView(): MultipleStatusView? {
        return wg_status
    }

    // Built lazily with no data; its items come only from setNewData in getUserComboData.
    val mAdapter by lazy { ComboAdapter(null) }
    override fun initWidget() {
        topLayout.setTitle("登记次数余量").setRightImg(0, "明细")
            .setClickListener(object : TopLayout.TopClickListener {
                // Only the left button finishes the screen; every other position, including the
                // right-hand text button, opens the purchase records.
                override fun click(position: Int) {
                    if (position == R.id.wg_top_left) {
                        finish()
                    } else {
                        ComboBuyRecordActivity.launcher(this@UserComboInfoActivity)
                    }
                }
            })
        initRecycleView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        showLoading("加载中...")
        // None of these calls waits for another, so their replies may arrive in any order.
        getCopyrightServiceData()
        getUserComboData()
        getUserVipCombo()
    }

    override fun bindEvent() {
        // A pull-to-refresh reruns only the user-combo request; the service description and the
        // VIP section keep their first values.
        wg_refresh.setOnRefreshListener { reLoadData() }
        auci_open_vip.setOnClickListener {
            // The access token goes in the query string; a null loginData or token is interpolated
            // as the text "null".
            H5WebViewActivity.launcher(
                this, "VIP中心", "${StaticConst.vip_html}?access_token=${
                AccountModel.getInstance().loginData?.access_token
                }"
            )
        }

        auci_buy_combo.setOnClickListener {
            BuyComboActivity.launcher(this)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_user_combo_info
    }

    // Same single reload as the refresh listener.
    override fun reLoadData() {
        getUserComboData()
    }

    private fun initRecycleView() {
        // The refresh header and adapter setup run before the adapter is attached to wg_recycle.
        AdapterUtis.initHeadRefresh(wg_refresh, this)
        AdapterUtis.initRecyAdapter(mAdapter, this)
        wg_recycle.layoutManager = LinearLayoutManager(this)
        wg_recycle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(6f), false))
        wg_recycle.adapter = mAdapter
    }

    private fun getCopyrightServiceData() {
        CopyrightModel.getInstance().getCopyRightServiceData(this, object :
            DialogObserver<CopyRightServiceInfo>(this) {
            override fun onSuccess(result: CopyRightServiceInfo?) {
                auci_summary.text = result?.serviceDesc
                // The VIP bar and name show only when isVipFree is exactly 1; a null result or any
                // other value hides both.
                if (result!=null&&result.isVipFree==1){
                    lsc_open_vip_bar.visibility = View.VISIBLE
                    auci_vip_name.visibility = View.VISIBLE
                }else{
                    lsc_open_vip_bar.visibility = View.GONE
                    auci_vip_name.visibility = View.GONE
                }

            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun getUserComboData() {
        CopyrightModel.getInstance().getComboByuserId(this, object : DialogObserver<UserCombo>(this) {
            override fun onSuccess(result: UserCombo?) {
                // With a null result or null count, string interpolation renders the literal
                // "null" inside the highlighted span.
                auci_tv_num.text = HtmlCompat.fromHtml("当前剩余件数 <font color='#FF943E'>${result?.comboNumberCount}</font> 件",HtmlCompat.FROM_HTML_MODE_LEGACY)
                // isNullOrEmpty covers a null result, a null list and an empty list; in those
                // cases the adapter keeps whatever items it already had and only the empty view is
                // shown.
                if (result?.comboRecords.isNullOrEmpty()) {
                    showEmpty()
                } else {
                    mAdapter.setNewData(result?.comboRecords)
                    showContent()
                }
                // Stops the refresh indicator here in the success path only.
                wg_refresh.finishRefresh()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun getUserVipCombo() {
        CopyrightModel.getInstance().getCopyrightcomboNumbyVip(this, object :
            DialogObserver<NumberBycombo>(this) {
            override fun onSuccess(result: NumberBycombo?) {
                auci_vip_title.text = "VIP享受每月赠送${result?.giveNumber}件特权"
                val userInfo = UserModel.getInstance().getUserInfoByLocal()
                // Membership comes from the cached user, not from this reply, so the count shown
                // can disagree with a stale cache; for non-members auci_vip_summary is left
                // unchanged.
                if (userInfo?.isVipMember == 1) {
                    auci_vip_summary.text = "有效期至${result?.memberNumberMap?.expireTime}"
                    auci_vip_num.text = "剩余 ${result?.memberNumberMap?.residueNumber} 件"
                    auci_open_vip.visibility = View.GONE
                    auci_vip_num.visibility = View.VISIBLE
                } else {
                    auci_open_vip.visibility = View.VISIBLE
                    auci_vip_num.visibility = View.GONE
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }


    // Returning null means no presenter; all requests go straight through the model singletons.
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    companion object {
        /**
         * Starts the screen with a plain intent carrying no extras, so it needs no arguments; a
         * null Context is passed straight to the Intent constructor.
         */
        fun launcher(fromActivity: Context?) {
            val intent = Intent(fromActivity, UserComboInfoActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }
}
