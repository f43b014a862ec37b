package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.UploadImgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.ui.copyright.contract.ConfirmCopyrightContract
import com.norsaro.cpytrade.ui.copyright.presenter.ConfirmCopyrightPresenter
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.widget.dialog.InputDealPassBar
import com.norsaro.cpytrade.widget.dialog.SelectComboBar
import com.google.gson.reflect.TypeToken
import com.selnora.common.base.ViewManager
import com.selnora.common.utils.Utils
import com.selnora.common.widget.PasswordEditText
import kotlinx.android.synthetic.main.activity_confirm_copy_right_info.*
import java.io.Serializable

class ConfirmCopyrightInfoActivity : BaseTradeActivity<ConfirmCopyrightContract.Presenter, ConfirmCopyrightContract.View>(), ConfirmCopyrightContract.View {

    /**
     * Shows the uploaded work files in a three-column grid.
     */
    val mAdapter = UploadImgAdapter(null)

    override fun initPresenter(): ConfirmCopyrightContract.Presenter = ConfirmCopyrightPresenter(this)

    override fun initWidget() {
        topLayout.setTitle("确认信息")
        wg_img_recycle.layoutManager = GridLayoutManager(this, 3)
        wg_img_recycle.adapter = mAdapter
        mAdapter.setEnDelate(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing "id" extra gives 0, and that 0 is also passed to every later submit call.
        mPresenter?.getApplayCopyrightData(intent.getIntExtra("id", 0))
    }

    override fun bindEvent() {
        wg_btn_confirm.setOnClickListener {
            mPresenter?.getCopyrightServiceData()
        }
    }

    override fun loadCopyrightService(data: CopyRightServiceInfo?) {
        // A null service response reports that the submission failed, and no pay choice is shown.
        if (data == null) {
            showInfo("提交失败")
        } else {
            SelectComboBar(this)
                .setCopyrightData(data)
                .setSelectListener(object : SelectComboBar.SelectPayListener {
                    override fun result(payWay: SelectComboBar.PayWay) {
                        surePayByPayType(payWay)
                    }

                }).show()
        }
    }

    private fun surePayByPayType(payWay: SelectComboBar.PayWay) {
        // Any pay type other than 0, 1 or 2 does nothing.
        when (payWay.payType) {
            // combo or VIP payment asks for the trade password first
            0, 1 -> {
                InputDealPassBar(this).setInputListener(object : PasswordEditText.PasswordFullListener {
                    override fun passwordFull(s: String) {
                        mPresenter?.userComboOrVipPay(payWay.payType, s, intent.getIntExtra("id", 0), payWay.userComboId)
                    }
                }).show()
            }
            // No password is asked for here. The presenter is expected to return an OrderInfo
            // through finishCommint.
            2 -> {
                mPresenter?.sumbitBuyOrder(intent.getIntExtra("id", 0))
            }
            else -> {
            }
        }
    }

    override fun loadApplayCopyrightData(data: CopyrightItem?) {
        showWorksInfo(data)
    }

    override fun finishCommint(payType: Int, orderInfo: OrderInfo?) {
        // For type 2 with a null orderInfo, no payment screen opens, but both screens still close
        // below.
        if (payType == 2) {
            if (orderInfo != null) {
                // Passes on the target class from the "tar" extra, which may be null if the
                // launcher got none.
                PayActivity.launcher(this, orderInfo, intent.getSerializableExtra(INTENT_TAR) as Class<*>?)
            }
        } else {
            showInfo("提交成功")
            CopyrightListActivity.launcher(this, true)
        }
        // Runs on every path through this method, so the application form closes along with this
        // screen.
        ViewManager.getInstance().finishActivity(ApplayElecCoryRightActivity::class.java)
        finish()
    }

    private fun showWorksInfo(data: CopyrightItem?) {
        wg_ew_works_name.text = data?.workFullName

        val nodes = GsonUtils.fromJson<ArrayList<Nodes>>(Utils.getJson(this, "copyright_type.json"), object : TypeToken<ArrayList<Nodes>>() {}.type)
        // The loop does not break, so if several codes match, the last one sets the label. If none
        // match, the type field keeps its previous text.
        for (obj in nodes) {
            if (obj.code == data?.workType) {
                wg_ew_works_type.text = obj.name
            }
        }
        wg_ew_works_author.text = data?.author
        wg_ew_works_gui.text = data?.powerUser
        // Any value other than 1, null included, shows the legal-person work label. Publish status
        // uses the same rule.
        wg_ew_works_belong.text = if (data?.copyrightType == 1) "个人作品" else "法人作品"
        wg_ew_works_publish_statis.text = if (data?.publishStatus == 1) "已发表" else "未发表"
        wg_ew_works_finish_time.text = data?.completeDateEnd
        wg_ew_works_area.text = data?.completeSite
        wg_ew_works_intent.text = data?.creationIntentions
        wg_ew_works_style.text = data?.creationOriginality
        // The file URLs arrive as one comma-separated string. For example, "a.jpg,b.jpg" becomes
        // two grid cells. A null string hands null to the adapter.
        mAdapter.setNewData(data?.workFileUrl?.split(","))
    }


    override fun getContentId() = R.layout.activity_confirm_copy_right_info

    companion object {
        /**
         * The key matches the literal "tar" that launcher writes and that finishCommint reads
         * back.
         */
        private const val INTENT_TAR = "tar"
        fun launcher(fromActivity: Context?, id: Int, tar: Class<*>? = null) {
            val intent = Intent(fromActivity, ConfirmCopyrightInfoActivity::class.java)
            intent.putExtra("id", id)
            // A Class is Serializable, so the cast keeps it. A null tar stores a null extra.
            intent.putExtra("tar", tar as? Serializable)
            fromActivity?.startActivity(intent)
        }
    }
}
