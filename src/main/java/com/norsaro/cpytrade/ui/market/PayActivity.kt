/*
 * Lets the user pay an existing order from their account balance, by WeChat or by Alipay, within a
 * countdown based on when the order was created. launcher passes the order and an optional result
 * screen through the Intent. initData reads the order, and initWidget depends on it, so it must
 * run first. The pay button sends the selected option to payOrder, which asks OrderModel to pay.
 * On success, payOrder hands the WeChat or Alipay data to SocialApi, or finishes directly for a
 * balance payment. Every success path ends in paySucView, which may open the target screen, posts
 * a user-refresh event and closes this screen and SumbitOrderActivity.
 */
package com.norsaro.cpytrade.ui.market

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.ReChargeOrder
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.account.SetPayPassActivity
import com.norsaro.cpytrade.utils.constant.PayType
import com.norsaro.cpytrade.widget.dialog.InputDealPassBar
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tsy.sdk.social.PlatformType
import com.tsy.sdk.social.SocialApi
import com.tsy.sdk.social.listener.PayListener
import com.tsy.sdk.social.pay_info.AlipayInfo
import com.tsy.sdk.social.pay_info.WecahtPayInfo
import com.selnora.common.base.IBaseContract
import com.selnora.common.base.ViewManager
import com.selnora.common.utils.Utils
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.widget.LoadingDialog
import com.selnora.common.widget.PasswordEditText
import kotlinx.android.synthetic.main.activity_pay.*
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class PayActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {


    companion object {
        private const val INTENT_ORDER = "order"

        /**
         * The target class is stored as a Serializable extra. When no class is given, null is
         * stored, and paySucView then skips the redirect.
         */
        private const val INTENT_TAR = "tar"

        /**
         * 启动PayActivity
         * @param fromActivity Activity
         * @param order OrderInfo
         * @param tarClass Class<*>? 支付结果转跳
         *
         */
        fun launcher(fromActivity: Activity, order: OrderInfo, tarClass: Class<*>? = null) {
            val intent = Intent(fromActivity, PayActivity::class.java)
            intent.putExtra(INTENT_ORDER, order)
            intent.putExtra(INTENT_TAR, tarClass)
            fromActivity.startActivity(intent)
        }
    }

    /**
     * Set in initData and read by initWidget, the click handlers and payOrder.
     */
    lateinit var orderInfo: OrderInfo
    /**
     * The three option icons; resetCheck walks this list so that only one option is selected at a
     * time.
     */
    lateinit var mIvCheck: ArrayList<ImageView>
    /**
     * Created and started in initWidget, and cancelled in onDestroy.
     */
    lateinit var downTime: CountDownTimer
    private var dialog: ProgressDialog? = null
    lateinit var inputDealPassBar: InputDealPassBar
    override fun getContentId(): Int {
        return R.layout.activity_pay
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        orderInfo = intent.getSerializableExtra(INTENT_ORDER) as OrderInfo

    }

    override fun initWidget() {
        topLayout.setTitle("选择支付方式")
        inputDealPassBar = InputDealPassBar(this)
        dialog = LoadingDialog(this)
        mIvCheck = arrayListOf(wg_iv_amount, wg_iv_wechat, wg_iv_alipay)
        val adTime = TimeUtils.getTimeSpanByNow(orderInfo.orderCreateTime, 1) //订单创建至今的毫秒数
        // 1800000 ms is 30 minutes. An order created 10 minutes ago gives adTime 600000 and a
        // remaining time of 1200000 ms (20 minutes). An order older than 30 minutes gives a
        // negative value, so the timer finishes at once.
        val syTime = 1800000 - abs(adTime)

        downTime = object : CountDownTimer(syTime, 1000) {
            override fun onFinish() {
                showInfo("订单支付超时")
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Converts the remaining milliseconds to seconds before formatting.
                wg_yu_time.text = "支付剩余时间:${Utils.formatLongToTimeStr(millisUntilFinished / 1000)}"
            }
        }.start()

        // When the balance exactly equals payMoney, WeChat is preselected. Tapping the balance
        // option is still allowed, because its click check rejects only a strictly smaller
        // balance.
        if (orderInfo.canMoney > orderInfo.payMoney) { //默认账户余额是否足够，否 默认微信
            wg_iv_amount.isSelected = true
        } else {
            wg_iv_wechat.isSelected = true
        }

        wg_income_price.text = "${orderInfo.payMoney}" //支付金额
        wg_item_amount.text = "账户余额（可用 ¥${orderInfo.canMoney}）"
        wg_title.text = "${orderInfo.landMarkName}" //收货点信息

    }

    override fun bindEvent() {
        wg_item_alipay.setOnClickListener {
            // A zero amount keeps the external option unselected, so balance or WeChat remains
            // selected.
            if (orderInfo.payMoney == 0f) return@setOnClickListener //支付金额为0时不可选
            resetCheck(wg_iv_alipay)
        }
        wg_item_amount.setOnClickListener {
            if (orderInfo.canMoney < orderInfo.payMoney) { //判断余额是否足够
                showInfo("余额不足")
                return@setOnClickListener
            }
            resetCheck(wg_iv_amount)
        }
        wg_item_wehcat.setOnClickListener {
            if (orderInfo.payMoney == 0f) return@setOnClickListener //支付金额为0时不可选
            resetCheck(wg_iv_wechat)
        }

        // Each branch checks one icon. resetCheck and the single initial selection mean only one
        // branch runs.
        wg_btn_pay.setOnClickListener {

            // The message is set here, and payOrder shows the dialog.
            dialog?.setMessage("处理中..")

            if (wg_iv_amount.isSelected) {
                val user = UserModel.getInstance().getUserInfoByLocal()
                // A missing local user skips this check and goes straight to the password prompt.
                if (user != null && user.traderPasswordStatus == 0) {
                    showInfo("请设置支付密码")
                    SetPayPassActivity.launcher(this)
                    return@setOnClickListener
                }
                inputDealPassBar.setInputListener(object : PasswordEditText.PasswordFullListener {
                    override fun passwordFull(s: String) {
                        inputDealPassBar.dismiss()
                        // Code 5 is the balance method; the typed password goes to the server with
                        // the request.
                        payOrder(5, s)
                    }

                }).show()
            }

            if (wg_iv_wechat.isSelected) {
                payOrder(1)
            }
            if (wg_iv_alipay.isSelected) {
                payOrder(2)
            }

        }

    }


    /**
     *微信支付
     */
    private fun payWechat(data: WecahtPayInfo?) {

        // The data can be null if the server result had no WeChat info; it is passed to the SDK as
        // is.
        SocialApi.get(this).pay(this, PlatformType.WEIXIN, data, object : PayListener {
            override fun onComplete(platform_type: PlatformType, resp: PayResp) {
                paySucView()
            }

            override fun onError(platform_type: PlatformType, err_msg: String?) {
                showInfo(err_msg ?: "出错")
                dialog?.dismiss()
            }

            override fun onCancel(platform_type: PlatformType) {
                showInfo("支付取消")
                dialog?.dismiss()
            }
        })
    }

    /**
     * 支付宝支付
     */
    private fun payAlipay(info: String) {

        SocialApi.get(this).pay(this, PlatformType.ALIPAY, AlipayInfo(info), object : PayListener {
            override fun onComplete(platform_type: PlatformType, resp: PayResp) {
                paySucView()
            }

            override fun onError(platform_type: PlatformType, err_msg: String?) {
                showInfo(err_msg ?: "出错")
                dialog?.dismiss()
            }

            override fun onCancel(platform_type: PlatformType) {
                showInfo("支付取消")
                dialog?.dismiss()
            }
        })
    }

    /**
     * Marks the given icon as selected and clears every other icon in mIvCheck.
     */
    fun resetCheck(iv: ImageView) {
        for (ivCheck in mIvCheck) {
            ivCheck.isSelected = iv == ivCheck
        }
    }


    /**
     * Cancelling the timer stops onFinish from calling finish and showing a timeout message after
     * the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        downTime.cancel()
        dialog?.dismiss()
    }


    /**
     *@param payMethod Int（1微信2支付宝5可用余额）
     * @param pass String 余额支付时必须有
     */
    fun payOrder(@PayType.PayType_2 payMethod: Int, pass: String? = null) {
        dialog?.show()
        // The same request is used for all methods; payMethod decides which field of the result is
        // used next.
        OrderModel.getInstance().orderPayment(this, orderInfo.orderNo, payMethod, pass, object : BaseObserver<ReChargeOrder>(this) {
            override fun onSuccess(result: ReChargeOrder?) {
                when (payMethod) {
                    1 -> {
                        payWechat(result?.weixin)
                    }
                    2 -> {
                        // An empty string is passed when the result has no Alipay data.
                        payAlipay(result?.alipay ?: "")
                    }
                    5 -> {
                        // The balance payment needs no SDK step, so success from the server counts
                        // as paid.
                        inputDealPassBar.dismiss()
                        paySucView()
                    }
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                dialog?.dismiss()
                showInfo(errorMsg)
            }

        })

    }


    /**
     * Posts the refresh event so other screens reload the user data, then closes the order-submit
     * screen and this one.
     */
    private fun finishActivity() {
        dialog?.dismiss()
        EventBus.getDefault().post(Event(EventCode.REFRESHDATAUSER, ""))
        ViewManager.getInstance().finishActivity(SumbitOrderActivity::class.java)
        finish()
    }

    /**
     * 支付成功
     */
    private fun paySucView() {
        // Reads the class passed to launcher; it is null when the caller gave none.
        val targetClass = intent.getSerializableExtra(INTENT_TAR) as Class<*>?
        if (targetClass != null) {
            val intent = Intent(this, targetClass)
            // The target screen receives isShow set to true.
            intent.putExtra("isShow", true)
            startActivity(intent)
        }
        finishActivity()
        showInfo("支付成功")
    }


}
