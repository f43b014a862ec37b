/*
 * Lists the user's bound bank cards and lets them add, edit or unbind one. The activity asks its
 * presenter for the card list on resume and gets it back through loadBankData. Tapping a card
 * opens a two-choice bar: editing, like the footer row, launches AddBankActivity, while unbinding
 * asks for a deal password before calling the presenter. The flag isSelectAddBank and the field
 * currentSelectBank are shared between the click handlers and the view callbacks, so a resume
 * reloads the list only after add or edit, and a successful unbind removes just the chosen row.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.ui.me.contract.BankManageContract
import com.norsaro.cpytrade.ui.me.presenter.BankManagePresenter
import com.norsaro.cpytrade.widget.dialog.InputDealPassBar
import com.norsaro.cpytrade.widget.dialog.ItemSelectBar
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.florent37.glidepalette.BitmapPalette
import com.github.florent37.glidepalette.GlidePalette
import com.ruffian.library.widget.RView
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_bank_manage.*

/**
 * 银行卡管理
 */
class BankManageActivity : BaseTradeActivity<BankManageContract.Presenter, BankManageContract.View>(), BankManageContract.View {

    lateinit var actionSelectBar: ItemSelectBar
    lateinit var inputDealPassBar: InputDealPassBar

    val mAdapter = BankAdapter(null)
    // Set when a choice is made in the action bar and later read by loadUnbindBanSuc to pick the
    // row to remove from mAdapter.data.
    var currentSelectBank = 0//当前选择的银行卡位置

    override fun getContentId(): Int {
        return R.layout.activity_bank_manage
    }

    override fun initPresenter(): BankManageContract.Presenter {
        return BankManagePresenter(this)
    }

    override fun getStatusView(): MultipleStatusView? {
        return wg_statusview
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Item 0 of this list is edit and item 1 is unbind, matching the child checks in
        // bindEvent.
        actionSelectBar = ItemSelectBar(this).setData(arrayListOf("修改", "解除绑定"))
        inputDealPassBar = InputDealPassBar(this)
    }

    override fun initWidget() {
        topLayout.setTitle("银行卡管理")
        // The loading state stays until loadBankData calls showContent.
        showLoading("加载中...")
        initRecycle()
    }

    private fun initRecycle() {
        wg_recycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        wg_recycle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(16f), true))
        wg_recycle.adapter = mAdapter

        //添加银行卡
        val footerView = LayoutInflater.from(this).inflate(R.layout.layout_add_bank_item, null)
        // Setting the footer here creates the adapter's footerLayout, which bindEvent later
        // attaches the add-card click to.
        mAdapter.footerView = footerView
    }

    //跟新银行卡呢
    var isSelectAddBank = true

    // isSelectAddBank starts true, so the first resume loads the list; unbinding sets it false so
    // later resumes skip the refetch until add or edit sets it back.
    override fun onResume() {
        super.onResume()
        //跟新，首先判断是否是添加，解绑银行卡
        if (isSelectAddBank) {
            mPresenter?.getBankListApi()
        }
    }

    override fun bindEvent() {
        mAdapter.footerLayout.setOnClickListener {
            isSelectAddBank = true
            AddBankActivity.launcher(this)
        }

        // The choice listener is set again on every tap so that it captures the tapped position.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            actionSelectBar.itemLinstener { adapter, view, child ->
                currentSelectBank = position
                if (child == 0) {
                    //修改银行卡
                    isSelectAddBank = true
                    val bankbean = mAdapter.data[position]
                    AddBankActivity.launcher(this, bankbean)

                } else if (child == 1) {
                    //解除绑定
                    isSelectAddBank = false
                    // The trimmed password and the card's memberBankId go to the presenter; the
                    // password bar stays open until loadUnbindBanSuc dismisses it.
                    inputDealPassBar.setInputListener({
                        mPresenter?.unBindBankApi(it.trim(), mAdapter.data[position].memberBankId)
                    }).show()
                }
                // The action bar closes after either choice, while the password bar, if shown,
                // stays up.
                actionSelectBar.dismiss()
            }.show()
        }
    }

    override fun loadBankData(data: ArrayList<Bank>?) {
        mAdapter.setNewData(data)
        showContent()
    }

    override fun loadUnbindBanSuc() {
        //解绑银行卡成功
        inputDealPassBar.dismiss()
        // Removes only the stored row instead of refetching, since isSelectAddBank is false on
        // this path.
        mAdapter.remove(currentSelectBank)
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, BankManageActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }


    /*银行卡适配器*/
    class BankAdapter(data: List<Bank>?) : BaseQuickAdapter<Bank, BaseViewHolder>(R.layout.item_bank_list, data) {
        override fun convert(helper: BaseViewHolder?, item: Bank?) {
            helper?.setText(R.id.wg_bank_name, item?.bank)
            helper?.setText(R.id.wg_bank_end_num, item?.lastFour)
            // A missing logo passes an empty URL rather than null, because setHeadImage takes a
            // non-null String.
            setHeadImage(mContext, helper?.getView(R.id.wg_bank_bg), helper?.getView(R.id.wg_bank_img), item?.bankLogo ?: "")
        }


        /**
         * headView must exist in item_bank_list, or the non-null assertion below throws.
         */
        private fun setHeadImage(context: Context, bgView: RView?, headView: ImageView?, url: String) {
            Glide.with(context).load(url)
                    .listener(GlidePalette.with(url)
                            .use(BitmapPalette.Profile.MUTED)
                            .intoCallBack {
                                // Tints the card background with the logo's muted palette colour,
                                // falling back to the text_yellow colour when there is no muted
                                // swatch and to -0x1, opaque white as ARGB, when no palette is
                                // produced.
                                val integer = it?.getMutedColor(ContextCompat.getColor(context, R.color.text_yellow))
                                //修改背景色
                                bgView?.helper?.backgroundColorNormal = integer ?: -0x1
                            }).into(headView!!)
        }
    }

}
