package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.UserRemainBean
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.ruffian.library.widget.RTextView
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil

class ApproveStatusActivity: BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    companion object {
        /**
         * Does nothing for a null context; otherwise starts this screen with no extras, since
         * everything it shows is fetched in onResume.
         */
        fun launcher(fromContext: Context?) {
            if (fromContext == null) return
            val intent = Intent(fromContext, ApproveStatusActivity::class.java)
            fromContext?.startActivity(intent)
        }
    }

    /**
     * Stays null until the first user-info request succeeds; a tap before then matches no branch
     * of the click handler and does nothing.
     */
    var userInfo: UserInfo? = null
    var userAuthData: AuthBean? = null

    override fun getContentId(): Int {
        return R.layout.activity_approve_status
    }

    /**
     * No presenter is used; all loading goes straight through UserModel with DialogObserver
     * callbacks.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun initWidget() {
        topLayout.setTitle("认证信息审核状态")
        // Starts at level 2, the same level the pending and rejected states use, until the request
        // chain sets the real status.
        findViewById<ImageView>(R.id.wg_iv_approve_status).setImageLevel(2)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than once in initData means that returning from the fill-in or
        // web screens reloads the status.
        getUserData()
    }

    override fun bindEvent() {
        // Repeated taps are filtered by the single-click aspect woven into onClick
        findViewById<RTextView>(R.id.wg_btn_info_fill).setOnClickListener {
            // Only two statuses act on a tap. A verified user opens the registration web page with
            // the login access token added as a query parameter. An empty status sends the user to
            // one of two fill-in screens depending on isAttestation. Any other status, or null, is
            // ignored.
            when(userInfo?.realNameStatus) {
                "complete_real_name" -> { // 认证信息全部通过,申请版权登记
                    H5WebViewActivity.launcher(this@ApproveStatusActivity, "电子版权登记", StaticConst.copyright_desc+"?access_token="+AccountModel.getInstance().loginData?.access_token)
                }
                "" -> { // 信息待补充
                    if (userInfo?.isAttestation == 1) {
                        ECRApproveUserActivity.launcher(this@ApproveStatusActivity)
                    } else {
                        AutonyGuiteActivity.launcher(this@ApproveStatusActivity, userInfo)
                    }
                }
            }
        }
    }

    private fun getUserData() {
        UserModel.getInstance().refreshUserData(this, -1, object : DialogObserver<UserInfo>(this){
            override fun onSuccess(result: UserInfo?) {
                userInfo = result
                // A null result also passes this check, because null is not "", and then falls
                // into the company branch since null registerType is not 1. An empty status leaves
                // both stubs uninflated.
                if (result?.realNameStatus != "") {
                    if (result?.registerType == 1) { // 个人用户
                        // ViewStub.inflate replaces the stub in the hierarchy, so a later lookup
                        // by the stub id returns null. The safe call then skips inflating it
                        // again, here and in loadInfoView.
                        findViewById<ViewStub>(R.id.wg_stub_person)?.inflate()
                    } else { // 企业用户
                        findViewById<ViewStub>(R.id.wg_stub_company)?.inflate()
                    }
                }
                // Auth details are requested only after userInfo is stored, because the last
                // handler in the chain needs both.
                getAuthData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun getAuthData() {
        UserModel.getInstance().getAuthDetails(this, object : DialogObserver<AuthBean>(this){
            override fun onSuccess(result: AuthBean?) {
                userAuthData = result
                getUserRemainData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun getUserRemainData() {
        UserModel.getInstance().getUserRemainData(this, object : DialogObserver<UserRemainBean>(this) {
            override fun onSuccess(result: UserRemainBean?) {
                // Statuses other than these four leave the header as initWidget set it, while the
                // detail views are still filled below.
                when(userInfo?.realNameStatus) {
                    "complete_real_name" -> { // 认证信息全部通过,申请版权登记
                        loadApprovePass(result?.rejectReason?:"")
                    }
                    "" -> { // 信息待补充
                        loadNoApprove()
                    }
                    "reject_real_name" -> { // 非法驳回
                        loadApproveIllegal(result?.rejectReason?:"")
                    }
                    "wait_approve" -> { // 待审核
                        loadApproving()
                    }
                }
                // Runs for every status, after the header state is set. For an empty status it
                // shows nothing.
                loadInfoView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun loadInfoView(result: UserRemainBean?) {
        // registerType 1 selects the person layout; any other value, including null, selects the
        // company layout.
        if (userInfo?.realNameStatus != "") {
            if (userInfo?.registerType == 1) { // 个人用户
                findViewById<ViewStub>(R.id.wg_stub_person)?.inflate()
                loadPersonInfoView(userAuthData, result)
            } else { // 企业用户
                findViewById<ViewStub>(R.id.wg_stub_company)?.inflate()
                loadCompanyInfoView(userAuthData, result)
            }
        }
    }

    private fun loadPersonInfoView(authBean: AuthBean?, remainBean: UserRemainBean?) {
        // If the auth request returned null, the auth fields keep whatever the layout shows by
        // default. The remaining-data block below is independent of this one.
        authBean?.run {
            findViewById<TextView>(R.id.wg_pi_name).setText(authBean.realname)
            findViewById<TextView>(R.id.wg_pi_address).setText(authBean.address)
            // Images are drawn with corners of 2 dp, converted to pixels for the current screen
            // density.
            ImageLoadUtil.getInstance().loadRoundImg(this@ApproveStatusActivity, findViewById<ImageView>(R.id.wg_pi_front_img), authBean.frontImg, SizeUtils.dp2px(2f))
            ImageLoadUtil.getInstance().loadRoundImg(this@ApproveStatusActivity, findViewById<ImageView>(R.id.wg_pi_back_img), authBean.backImg, SizeUtils.dp2px(2f))
            findViewById<TextView>(R.id.wg_pi_no).setText(authBean.idNo)
            findViewById<TextView>(R.id.wg_pi_phone).setText(authBean.mobile)
        }
        remainBean?.run {
            // Location is shown as a dash-joined path, for example country A, province B and city
            // C show as A-B-C.
            findViewById<TextView>(R.id.wg_pi_city).setText(remainBean.country+"-"+ remainBean.province + "-" + remainBean.city)
            // Shows the validity period as start and end joined by a dash.
            findViewById<TextView>(R.id.wg_pi_no_time).setText(remainBean.startTime+"-"+remainBean.endTime)
        }
    }

    private fun loadCompanyInfoView(authBean: AuthBean?, remainBean: UserRemainBean?) {
        authBean?.run {
            findViewById<TextView>(R.id.wg_ci_compay_name).setText(authBean.companyName)
            findViewById<TextView>(R.id.wg_ci_phone).setText(authBean.mobile)
            findViewById<TextView>(R.id.wg_ci_address).setText(authBean.address)
            findViewById<TextView>(R.id.wg_ci_fan_name).setText(authBean.realname)
            findViewById<TextView>(R.id.wg_ci_no).setText(authBean.idNo)
            ImageLoadUtil.getInstance().loadRoundImg(this@ApproveStatusActivity, findViewById<ImageView>(R.id.wg_ci_front_img), authBean.frontImg, SizeUtils.dp2px(2f))
            ImageLoadUtil.getInstance().loadRoundImg(this@ApproveStatusActivity, findViewById<ImageView>(R.id.wg_ci_back_img), authBean.backImg, SizeUtils.dp2px(2f))
            ImageLoadUtil.getInstance().loadRoundImg(this@ApproveStatusActivity, findViewById<ImageView>(R.id.wg_ci_business_img), authBean.permitImg, SizeUtils.dp2px(2f))
        }
        remainBean?.run {
            findViewById<TextView>(R.id.wg_ci_city).setText(remainBean.country+"-"+ remainBean.province + "-" + remainBean.city)
            findViewById<TextView>(R.id.wg_ci_email).setText(remainBean.email)
            // The start field shows the full legal period, while the end field below shows endTime
            // alone.
            findViewById<TextView>(R.id.wg_ci_time_start).setText(remainBean.legalStartTime+"-"+remainBean.legalEndTime)
            findViewById<TextView>(R.id.wg_ci_time_end).setText(remainBean.endTime)
        }
    }

    /**
     * The only state that labels the button for filling in information, matching the empty-status
     * branch of the click handler.
     */
    private fun loadNoApprove() {
        findViewById<RTextView>(R.id.wg_btn_info_fill).setText("补充信息")
        findViewById<ImageView>(R.id.wg_iv_approve_status).setImageLevel(2)
        findViewById<RTextView>(R.id.wg_btn_info_fill).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.wg_as_tv_status).setText("您尚未补充审核信息")
        findViewById<TextView>(R.id.wg_as_tv_summary).setText("申请信息认证方可进行电子版权登记")
        findViewById<TextView>(R.id.wg_as_tv_summary).setVisibility(View.VISIBLE)
    }

    /**
     * Hides the button while the review is pending, so taps cannot reach the click handler.
     */
    private fun loadApproving() {
        findViewById<RTextView>(R.id.wg_btn_info_fill).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.wg_iv_approve_status).setImageLevel(1)
        findViewById<TextView>(R.id.wg_as_tv_status).setText("认证信息审核中,请耐心等待")
        findViewById<TextView>(R.id.wg_as_tv_summary).setText("申请信息认证方可进行电子版权登记")
        findViewById<TextView>(R.id.wg_as_tv_summary).setVisibility(View.VISIBLE)
    }

    /**
     * The summary line shows the reject reason from the remaining data, or an empty string when
     * there is none.
     */
    private fun loadApproveIllegal(reason: String) {
        findViewById<RTextView>(R.id.wg_btn_info_fill).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.wg_iv_approve_status).setImageLevel(2)
        findViewById<TextView>(R.id.wg_as_tv_status).setText("认证信息审核驳回")
        findViewById<TextView>(R.id.wg_as_tv_summary).setText(reason)
        findViewById<TextView>(R.id.wg_as_tv_summary).setVisibility(View.VISIBLE)
    }

    private fun loadApprovePass(reason: String) {
        findViewById<RTextView>(R.id.wg_btn_info_fill).setVisibility(View.VISIBLE)
        findViewById<RTextView>(R.id.wg_btn_info_fill).setText("申请版权登记")
        findViewById<ImageView>(R.id.wg_iv_approve_status).setImageLevel(0)
        findViewById<TextView>(R.id.wg_as_tv_status).setText("您已通过信息认证")
        findViewById<TextView>(R.id.wg_as_tv_summary).setText("")
        findViewById<TextView>(R.id.wg_as_tv_summary).setVisibility(View.GONE)
    }

}
