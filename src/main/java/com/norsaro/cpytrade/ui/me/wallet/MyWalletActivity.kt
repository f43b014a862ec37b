/*
 * Shows a wallet screen that reloads three money figures from WalletModel each time the screen
 * resumes and writes them into three TextViews. An image toggle switches those same three views
 * between two renderings by swapping their input type and transformation method. The other tiles
 * only open further screens through their launcher methods, and a help icon opens a dialog with a
 * balance formula. No presenter is created; the setup hooks are overrides of BaseTradeActivity,
 * and fetch errors arrive through BaseObserver.onFailure.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.WalletMoney
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.PasswordCharSequenceStyle
import com.selnora.common.utils.http.BaseObserver

class MyWalletActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun initSetContentBefore() {
        super.initSetContentBefore()
        // Only on API levels above KitKat is the status bar colour set, here to transparent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent), false)
        }
    }

    override fun initWidget() {
        // The layout supplies its own back button (wg_back), so the inherited top bar is hidden.
        topLayout.visibility = View.GONE
    }

    override fun bindEvent() {
        findViewById<ImageView>(R.id.wg_back).setOnClickListener { this@MyWalletActivity.finish() }
        findViewById<ConstraintLayout>(R.id.wg_recharge).setOnClickListener { RechargeActivity.launcher(this@MyWalletActivity) }
        findViewById<ConstraintLayout>(R.id.wg_withdraw).setOnClickListener { WithDrawActivity.launcher(this@MyWalletActivity) }
        findViewById<ConstraintLayout>(R.id.wg_bank_manage).setOnClickListener { BankManageActivity.launcher(this@MyWalletActivity) }
        findViewById<ImageView>(R.id.wg_text_show).setOnClickListener {
            // The toggle's state lives in the view's selected flag. Each click flips it and passes
            // the new value on, so the rendering follows the flag.
            findViewById<ImageView>(R.id.wg_text_show).isSelected = !findViewById<ImageView>(R.id.wg_text_show).isSelected
            switchTextShow(findViewById<ImageView>(R.id.wg_text_show).isSelected)
        }
        findViewById<ConstraintLayout>(R.id.wg_btn_deal).setOnClickListener {
            DealHisActivity.launcher(this@MyWalletActivity)
        }
        findViewById<ConstraintLayout>(R.id.wg_btn_earn).setOnClickListener {
            EarningsAnalyActivity.launcher(this@MyWalletActivity)
        }
        findViewById<ConstraintLayout>(R.id.wg_btn_trasure).setOnClickListener {
            TreasureAnalyzeActivity.launcher(this@MyWalletActivity)
        }
        findViewById<ImageView>(R.id.wg_do_money).setOnClickListener {
            // The dialog text is HTML so that one term of the formula can be drawn in its own
            // colour. The empty listener means the button only closes the dialog.
            DialogAlertUtils.clickContentDialog(this@MyWalletActivity, "提示", Html.fromHtml("可用余额 = 账户余额 - <font color='#0066FF'>冻结资金</font>"), "我知道了", View.OnClickListener { })
        }
    }

    fun switchTextShow(isShow: Boolean) {
        arrayOf<TextView>(
                this@MyWalletActivity.findViewById(R.id.wg_remain_money),
                this@MyWalletActivity.findViewById<TextView>(R.id.wg_total_money),
                this@MyWalletActivity.findViewById<TextView>(R.id.wg_user_money)
        ).let {
            // Selected (true) applies textShow, which uses the password input type with
            // PasswordCharSequenceStyle. Unselected applies textPassShow, which uses
            // HideReturnsTransformationMethod.
            if (isShow) {
                textShow(it)
            } else {
                textPassShow(it)
            }
        }
    }

    private fun textShow(array: Array<TextView>) {
        array.forEach {
            it.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            it.transformationMethod = PasswordCharSequenceStyle()
        }
    }

    private fun textPassShow(array: Array<TextView>) {
        array.forEach {
            it.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            it.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }

    fun getMoney() {
        // If result is null, each safe call yields null, and its toString() writes the text "null"
        // into the view.
        WalletModel.getInstance().getWalletMoney(this@MyWalletActivity, object : BaseObserver<WalletMoney>(this@MyWalletActivity) {
            override fun onSuccess(result: WalletMoney?) {
                findViewById<TextView>(R.id.wg_remain_money).text = result?.accountMoney.toString()
                findViewById<TextView>(R.id.wg_user_money).text = result?.canMoney.toString()
                findViewById<TextView>(R.id.wg_total_money).text = result?.incomeTotal.toString()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // The failure message is only shown to the user. The three views keep whatever
                // they held before.
                this@MyWalletActivity.showInfo(errorMsg)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the figures after the user returns, for example from
        // the recharge or withdraw screen.
        getMoney()
    }

    override fun getContentId(): Int {
        return R.layout.activity_my_wallet
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        // Returning null means there is no presenter. getMoney calls WalletModel directly instead.
        return null
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, MyWalletActivity::class.java))
        }
    }
}
