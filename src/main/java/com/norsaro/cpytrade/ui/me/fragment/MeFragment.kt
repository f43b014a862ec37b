/*
 * Shows the signed-in user's profile, VIP state and three wallet amounts, and sends taps on its
 * rows to other screens or agreement web pages. Data flows through MePresenter. lazyFetchData does
 * the first load, and setUserVisibleHint, onResume and pull-to-refresh ask for updates. The
 * presenter answers through loadUserData, loadUserFaile and loadWalletMoeny, and each user
 * callback ends the refresh spinner before it touches views. A toggle masks or reveals the wallet
 * amounts, and openExItem animates collapsible sections, with the isAnimator flag making it ignore
 * calls while one of its animations runs.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.WalletMoney
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.PersonDescActivity
import com.norsaro.cpytrade.ui.copyright.ECRApproveUserActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.me.contract.MeContract
import com.norsaro.cpytrade.ui.me.presenter.MePresenter
import com.norsaro.cpytrade.ui.me.wallet.MyWalletActivity
import com.norsaro.cpytrade.ui.order.sell.MySellOrderListActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.PasswordCharSequenceStyle
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.fragment_me.*

/**
 * @@className    MeFragment
 * @@description  我的
 */
class MeFragment : BaseFragment<MeContract.Presenter, MeContract.View>(), MeContract.View {

    // Set only by loadUserData from non-null data, so reading it before the first successful load
    // throws UninitializedPropertyAccessException.
    lateinit var userInfo: UserInfo

    companion object {
        @JvmStatic
        fun newInstance() = MeFragment()
    }

    override fun getContentLayout(): Int = R.layout.fragment_me
    // context!! throws if the fragment is not attached when the presenter is created.
    override fun initPresenter(): MeContract.Presenter = MePresenter(context!!)
    override fun initWidget() {
        (wg_setting.layoutParams as ConstraintLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        showContent()
        wg_scrollver.setOnScrollChangeListener { _: NestedScrollView?, _, _, _, _ ->
            if (wg_scrollver.scrollY > wg_top_bar.height / 2) {
                wg_title.visibility = View.VISIBLE
            } else {
                wg_title.visibility = View.GONE
            }
        }
        AdapterUtis.initHeadRefresh(wg_referesh, context!!)
    }

    override fun bindEvent() {
        wg_my_sell_order.setOnClickListener {
            MySellOrderListActivity.launcher(activity as MainActivity)
        }
        wg_buy_order.setOnClickListener(MeFragmentBindEvent2(this))
        wg_yaoqing.setOnClickListener(MeFragmentBindEvent3(this))
        wg_my_join.setOnClickListener(MeFragmentBindEvent4(this))
        wg_join_pro.setOnClickListener(MeFragmentBindEvent5(this))
        wg_join_auction.setOnClickListener {
            H5WebViewActivity.launcher(context!!, "拍卖协议", StaticConst.agreement_auction)
        }
        wg_join_free.setOnClickListener {
            H5WebViewActivity.launcher(context!!, "免佣协议", StaticConst.agreement_free)
        }
        wg_wallet.setOnClickListener {
            MyWalletActivity.launcher(activity!!)
        }
        wg_person_info.setOnClickListener {
            PersonDescActivity.launcher(activity!!)
        }
        wg_setting.setOnClickListener(MeFragmentBindEvent10(this))
        wg_my_zixuan.setOnClickListener(MeFragmentBindEvent11(this))
        wg_ip_manage.setOnClickListener(MeFragmentBindEvent12(this))
        // The selected state is the toggle's memory: selected masks the three amounts and
        // unselected reveals them.
        wg_show_text.setOnClickListener {
            it.isSelected = !it.isSelected
            switchTextShow(it.isSelected)
        }
        wg_my_collect.setOnClickListener(MeFragmentBindEvent14(this))
        wg_works_assess.setOnClickListener(MeFragmentBindEvent15(this))
        wg_my_register.setOnClickListener(MeFragmentBindEvent16(this))
        wg_my_approve.setOnClickListener(MeFragmentBindEvent17(this))
        wg_applay_konw.setOnClickListener(MeFragmentBindEvent18(this))
        wg_elec_bar.setOnClickListener(MeFragmentBindEvent19(this))
        wg_elec_applay.setOnClickListener {
            goApplayElecCopyright()
        }
        wg_elec_list.setOnClickListener(MeFragmentBindEvent21(this))
        wg_law_right.setOnClickListener(MeFragmentBindEvent22(this))
        wg_elec_combo.setOnClickListener(MeFragmentBindEvent23(this))
        wg_elec_approve_status.setOnClickListener(MeFragmentBindEvent24(this))
        // Pull-to-refresh reloads only the user data, and loadUserData or loadUserFaile stops the
        // spinner; wallet amounts are not reloaded here.
        wg_referesh.setOnRefreshListener {
            mPresenter?.refreshUserData()
        }
        wg_do_money.setOnClickListener(MeFragmentBindEvent26(this))
        wg_my_help.setOnClickListener(MeFragmentBindEvent27(this))
        wg_vip_bar.setOnClickListener(MeFragmentBindEvent28(this))
    }

    private var isAnimator = false    //标记是否动画进行中

    // Expands or collapses conteview by animating its layout height, and rotates itemView as an
    // indicator. A height of zero or less counts as collapsed: it grows from startDy to endDy
    // while rotating to 90 degrees, otherwise it shrinks from endDy to startDy and rotates back to
    // 0. With startDy 0 and endDy 300 on a collapsed view, heights run 0 to 300 over one second.
    internal fun openExItem(itemView: View, conteview: View, startDy: Int, endDy: Int) {
        // Returns early while a previous height animation runs, so rapid taps cannot start
        // competing animators on the same section.
        if (isAnimator) {
            return
        }
        val valueAnimator = if (conteview.height <= 0) {    //如果高度为0，打开动画
            itemView.animate().rotation(90f).setDuration(500).setStartDelay(200).start()
            ValueAnimator.ofInt(startDy, endDy)
        } else {
            itemView.animate().rotation(0f).setDuration(500).setStartDelay(200).start()
            ValueAnimator.ofInt(endDy, startDy)
        }
        valueAnimator?.addUpdateListener { animation: ValueAnimator ->
            val currentValue = animation.animatedValue as Int
            // The height is written on every frame, and requestLayout is needed so the new height
            // is measured and drawn.
            conteview.layoutParams!!.height = (currentValue)
            conteview.requestLayout()
        }
        valueAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                isAnimator = false
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            // The flag is raised when the animator starts and lowered when it ends, which brackets
            // the early return at the top of openExItem.
            override fun onAnimationStart(animation: Animator?) {
                isAnimator = true
            }
        })
        valueAnimator?.setDuration(1000)?.start()
    }

    override fun loadWalletMoeny(data: WalletMoney?) {
        // With null data each field shows the text "null", since toString on a null Kotlin value
        // returns that string.
        wg_remain_money.text = data?.accountMoney.toString()
        wg_user_money.text = data?.canMoney.toString()
        wg_total_money.text = data?.incomeTotal.toString()
    }

    // True applies password-style masking through textShow and false reveals the digits through
    // textPassShow; all three TextViews always change together.
    internal fun switchTextShow(isShow: Boolean) {
        val texts: Array<TextView> = arrayOf(wg_remain_money, wg_total_money, wg_user_money)
        if (isShow) {
            textShow(texts)
        } else {
            textPassShow(texts)
        }
    }

    private fun textShow(array: Array<TextView>) {
        array.forEach {
            it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            it.transformationMethod = PasswordCharSequenceStyle()
        }
    }

    private fun textPassShow(array: Array<TextView>) {
        array.forEach {
            it.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            it.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }

    internal fun goApplayElecCopyright() {
        val user = UserModel.getInstance().userInfoByLocal
        if (user == null || user.isAttestation() != 1) {   //未认证或认证未通过，不允许申请
            AutonyGuiteActivity.launcher(activity!!, UserModel.getInstance()?.userInfoByLocal)
        } else {
            if (UserModel.getInstance()?.userInfoByLocal?.realNameStatus != "complete_real_name") {    //实名认证未完成
                ECRApproveUserActivity.launcher(context)
            } else {
                H5WebViewActivity.launcher(
                    context!!, "电子版权登记",
                    StaticConst.copyright_desc + "?access_token=" + AccountModel.instance.loginData?.access_token
                )
            }
        }
    }

    override fun showInfo(info: String) {
        ToastUtils.showShort(info)
    }

    override fun loadUserFaile() {
        // Passing false marks the refresh as failed before the toast is shown.
        wg_referesh.finishRefresh(false)
        showInfo("刷新用户资料异常")
    }

    override fun loadUserData(data: UserInfo?) {
        // The spinner stops before the null check so that a null result still ends the refresh;
        // null data leaves the views as they were.
        wg_referesh.finishRefresh()
        data ?: return
        userInfo = data!!
        ImageLoadUtil.getInstance().loadCircleImg(context!!, wg_head, data?.face)
        wg_name.text = data?.memberName
        wg_title.text = data?.memberName
        // Only 0 counts as non-VIP; any other value shows the VIP state.
        if (data.isVipMember() == 0) {
            showNotVipData(data)
        } else {
            showVipData(data)
        }
    }

    override fun showVipData(data: UserInfo?) {
        // Members get image level 1 and showNotVipData uses level 0.
        wg_vip_tag.setImageLevel(1)
        wg_open_vip.text = "立即续费  >"
        wg_vip_info.text = "当前有效期至${data?.vipExpireTime}"
    }

    override fun showNotVipData(data: UserInfo?) {
        wg_vip_tag.setImageLevel(0)
        wg_open_vip.text = "立即开通  >"
        wg_vip_info.text = "开通即可享受会员权益"
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible, both the user data and the wallet amounts are
        // reloaded.
        if (isVisibleToUser) {
            mPresenter?.refreshUserData()
            mPresenter?.getWalletMoney()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on resume only after the base class reports the data initiated and while a
        // user is cached locally, so nothing is requested when no local user exists.
        if (isDataInitiated() && UserModel.getInstance().userInfoByLocal != null) {
            mPresenter?.refreshUserData()
            mPresenter?.getWalletMoney()
        }
    }

    override fun initSetContentBefore() {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    // The first load uses getUserInfo, while later reloads go through refreshUserData.
    override fun lazyFetchData() {
        mPresenter?.getUserInfo()
        mPresenter?.getWalletMoney()
    }
}
