package com.norsaro.cpytrade.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.annotation.IntDef
import android.support.annotation.NonNull
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.ComboAdapter
import com.norsaro.cpytrade.bean.ComboItem
import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.MemberNumberMap
import com.norsaro.cpytrade.bean.NumberBycombo
import com.norsaro.cpytrade.bean.UserCombo
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.copyright.BuyComboActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.widget.BaseUpDownDialog

@SuppressLint("SetTextI18n,CheckResult")
class SelectComboBar(@NonNull context: Context) : BaseUpDownDialog(context) {

    /**
     * payType holds one of the PayType constants; userComboId is the buyRecordId of the combo
     * record selected in the list, or 0 when none is selected.
     */
    data class PayWay(@PayType var payType: Int, var userComboId: Int)

    interface SelectPayListener {
        fun result(payWay: PayWay)
    }

    /**
     * Stays null until getUserComboData succeeds; the combo bar click reads null as a count of
     * zero.
     */
    var userCombo: UserCombo? = null
    /**
     * Set only by getUserVipCombo on success; until then the VIP bar click treats remaining uses
     * as zero.
     */
    var userVIPCombo: MemberNumberMap? = null

    var listener: SelectPayListener? = null
    /**
     * A single instance for the dialog's life. setSelectView changes payType and the confirm
     * button changes userComboId, so the listener gets the same object each time. It starts as
     * PRICEPAY, matching the price bar that initEvent marks as selected.
     */
    val payWay: PayWay by lazy { PayWay(PRICEPAY, 0) }

    /**
     * Together with mSelectView, this tracks the current choice so setSelectView can clear the old
     * bar before marking the new one; initEvent must set both before any bar is clicked.
     */
    lateinit var mSelectCheck: CheckBox
    lateinit var mSelectView: RRelativeLayout

    val comboAdapter: ComboAdapter by lazy { ComboAdapter(null) }

    companion object {

        /**
         * Values carried in PayWay.payType; the PayType annotation limits callers to these three.
         */
        const val COMBOPAY = 0
        const val VIPPAY = 1
        const val PRICEPAY = 2

        @Retention
        @IntDef(value = [COMBOPAY, VIPPAY, PRICEPAY])
        annotation class PayType
    }

    /**
     * initEvent must run before any click, because setSelectView reads the lateinit fields it
     * assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getUserComboData()
        getUserVipCombo()
        initWidget()
        initEvent()
    }

    /**
     * Vertical list with 4dp spacing, bound to the same lazy adapter that getUserComboData fills.
     */
    private fun initWidget() {
        findViewById<RecyclerView>(R.id.lsc_combo_list).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.lsc_combo_list).addItemDecoration(
            LinearItemDecoration(
                SizeUtils.dp2px(4f),
                false
            )
        )
        findViewById<RecyclerView>(R.id.lsc_combo_list).adapter = comboAdapter

    }

    private fun initEvent() {
        // The price bar and its checkbox are the starting selection, in line with payWay's
        // PRICEPAY default.
        mSelectView = findViewById(R.id.lsc_price_pay_bar)
        mSelectCheck = findViewById(R.id.lsc_ck_price)
        findViewById<ImageView>(R.id.lsc_iv_close).setOnClickListener {
            dismiss()
        }

        //点击购买套餐
        findViewById<TextView>(R.id.lsc_combo_buy).setOnClickListener {
            BuyComboActivity.launcher(context)
            dismiss()
        }

        //选择单次支付
        findViewById<RRelativeLayout>(R.id.lsc_price_pay_bar).setOnClickListener {
            setSelectView(findViewById(R.id.lsc_price_pay_bar))
        }

        //选择vip支付
        findViewById<RRelativeLayout>(R.id.lsc_vip_pay_bar).setOnClickListener {
            // A missing VIP record or a remaining count of zero or less (for example residueNumber
            // 0) shows a toast and keeps the current selection.
            if ((userVIPCombo?.residueNumber ?: 0) <= 0) {
                ToastUtils.showShort("您当月次数已用完")
                return@setOnClickListener
            }
            setSelectView(findViewById(R.id.lsc_vip_pay_bar))
        }

        //选择套餐支付
        findViewById<RRelativeLayout>(R.id.lsc_combo_bar).setOnClickListener {
            // The same guard for combos: a null userCombo or a comboNumberCount of 0 keeps the
            // current bar selected.
            if ((userCombo?.comboNumberCount ?: 0) <= 0) {
                ToastUtils.showShort("你没有可用套餐,请点击购买")
                return@setOnClickListener
            }
            setSelectView(findViewById(R.id.lsc_combo_bar))
        }

        //点击开通VIP
        findViewById<ConstraintLayout>(R.id.lsc_open_vip_bar).setOnClickListener {
            // Opens the VIP page with the current login access token appended as a query
            // parameter, then closes the dialog.
            H5WebViewActivity.launcher(
                context,
                "VIP中心",
                StaticConst.vip_html + "?access_token=" + AccountModel.getInstance().loginData?.access_token
            )
            dismiss()
        }

        // Tapping an item that is already selected does nothing; otherwise the item is flagged and
        // the adapter's clearSelect is called, and the adapter's mSelectItemData is read at
        // confirm.
        comboAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ComboItem
            if (!item.selectUI) {
                item.selectUI = true
                comboAdapter.clearSelect()
            }
        }
        //选择完成
        findViewById<RTextView>(R.id.lsc_btn_sure).setOnClickListener {
            // userComboId is filled whatever payType is, so a price or VIP payment can still carry
            // the id of whichever combo record the adapter marks as selected.
            val comboItem = comboAdapter.mSelectItemData
            payWay.userComboId = comboItem?.buyRecordId ?: 0
            listener?.result(payWay)
            dismiss()
        }
    }

    /**
     * Views are looked up by id, so the layout from getContentView must already be in place. VIP
     * rows change visibility only when isVipFree is 1; otherwise the layout's defaults stay.
     */
    fun setCopyrightData(data: CopyRightServiceInfo?): SelectComboBar {
        if (data?.isVipFree == 1) {
            if (UserModel.getInstance().userInfoByLocal?.isVipMember == 1) {
                findViewById<TextView>(R.id.lsc_vip_label).visibility = View.VISIBLE
                findViewById<RRelativeLayout>(R.id.lsc_vip_pay_bar).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.lsc_open_vip_bar).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.lsc_open_vip_bar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.lsc_vip_label).visibility = View.GONE
                findViewById<RRelativeLayout>(R.id.lsc_vip_pay_bar).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.lsc_tv_price).text = "¥${data?.realPrice}"//填充价格
        findViewById<TextView>(R.id.lsc_tv_summary).text = data?.serviceDesc.toString()//填充服务描述
        return this
    }

    /**
     * Clicking the bar that is already selected returns early, so its checkbox is not cleared.
     */
    private fun setSelectView(view: RRelativeLayout) {
        if (view == mSelectView) return
        //重置view的边框颜色
        mSelectView.helper.setBorderColorNormal(
            ContextCompat.getColor(
                context,
                R.color.bg_gray_line
            )
        )
        // The old bar's border goes back to grey and the new one turns yellow before the checks
        // are switched.
        view.helper.setBorderColorNormal(ContextCompat.getColor(context, R.color.text_yellow))
        //重置 check
        mSelectCheck.isChecked = false
        mSelectView = view
        when (view) {
            // The when matches by reference against the bars looked up by id; only the combo
            // branch shows the combo list.
            findViewById<RRelativeLayout>(R.id.lsc_price_pay_bar) -> {//选择单次
                findViewById<CheckBox>(R.id.lsc_ck_price).isChecked = true
                findViewById<RecyclerView>(R.id.lsc_combo_list).visibility = View.GONE
                payWay.payType =
                    PRICEPAY
                mSelectCheck =
                    findViewById(R.id.lsc_ck_price)
            }
            findViewById<RRelativeLayout>(R.id.lsc_combo_bar) -> {//选择套餐
                findViewById<RecyclerView>(R.id.lsc_combo_list).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.lsc_ck_combo).isChecked = true
                payWay.payType =
                    COMBOPAY
                mSelectCheck =
                    findViewById(R.id.lsc_ck_combo)
            }
            findViewById<RRelativeLayout>(R.id.lsc_vip_pay_bar) -> {//选择会员
                findViewById<RecyclerView>(R.id.lsc_combo_list).visibility = View.GONE
                findViewById<CheckBox>(R.id.lsc_ck_vip).isChecked = true
                payWay.payType = VIPPAY
                mSelectCheck =
                    findViewById(R.id.lsc_ck_vip)
            }
        }
    }

    /**
     * 获取用户的套餐数据
     */
    private fun getUserComboData() {
        // On success this shows the remaining count, stores userCombo and marks the first record
        // as selected before the list is handed to the adapter, so a combo is chosen by default.
        // On failure it shows a toast and closes the whole dialog.
        CopyrightModel.getInstance().getComboByuserId(context,
            object : DialogObserver<UserCombo>(context) {
                override fun onSuccess(result: UserCombo?) {
                    findViewById<TextView>(R.id.lsc_tv_num).text =
                        HtmlCompat.fromHtml(
                            "当前剩余件数<font color='#FF943E'>${result?.comboNumberCount}</font>件",
                            0
                        )
                    userCombo = result
                    // getOrNull(0) means an empty or null record list leaves nothing pre-selected.
                    result?.comboRecords?.getOrNull(0)?.run {
                        selectUI = true
                    }
                    comboAdapter.setNewData(result?.comboRecords)
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    ToastUtils.showShort(errorMsg)
                    dismiss()
                }
            })
    }

    /**
     * 获取用户的VIP数据
     */
    private fun getUserVipCombo() {
        // Fills the VIP labels from the gift count, expiry time and remaining uses. A failure
        // shows a toast and closes the dialog, as the combo request does.
        CopyrightModel.getInstance().getCopyrightcomboNumbyVip(context,
            object : DialogObserver<NumberBycombo>(context) {
                override fun onSuccess(result: NumberBycombo?) {
                    findViewById<TextView>(R.id.lsc_tv_vip_name).text =
                        "VIP享受每月赠送" + result?.giveNumber + "件特权"
                    findViewById<TextView>(R.id.lsc_open_vip_title).text =
                        "VIP享受每月赠送" + result?.giveNumber + "件特权"
                    findViewById<TextView>(R.id.lsc_tv_vip_time).text =
                        "有效期至" + result?.memberNumberMap?.expireTime
                    findViewById<TextView>(R.id.lsc_tv_vip_num).text =
                        HtmlCompat.fromHtml(
                            "当前剩余件数<font color='#FF943E'>${result?.memberNumberMap?.residueNumber}</font>件",
                            0
                        )
                    // Stored after the labels are set; the VIP bar click checks residueNumber on
                    // this value.
                    userVIPCombo = result?.memberNumberMap
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    ToastUtils.showShort(errorMsg)
                    dismiss()
                }
            })
    }

    /**
     * Layout inflated by BaseUpDownDialog for this dialog.
     */
    override fun getContentView(): Int {
        return R.layout.layout_select_combo
    }

    /**
     * Replaces any earlier listener and returns the dialog so calls can be chained.
     */
    fun setSelectListener(listener: SelectPayListener): SelectComboBar {
        this.listener = listener
        return this
    }
}
