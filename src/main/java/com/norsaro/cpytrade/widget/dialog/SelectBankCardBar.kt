/*
 * Bottom dialog that lists Bank entries for selection, with a footer row that opens
 * AddBankActivity. Callers must chain with(activity) and setBankListener before the user taps,
 * because both fields are lateinit and the click handlers read them. setData can be called at any
 * time. Tapping a row passes that Bank to the listener and dismisses the dialog. Tapping the
 * footer launches the add screen from the held activity and dismisses the dialog.
 */
package com.norsaro.cpytrade.widget.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.ui.me.wallet.AddBankActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.BaseUpDownDialog
import kotlinx.android.synthetic.main.layout_select_bank_card.*
import java.lang.ref.WeakReference

class SelectBankCardBar(context: Context) : BaseUpDownDialog(context) {

    var mAdapter = BankAdapter(null)
    lateinit var lis: BankSelectListener

    /**
     * Held weakly so the dialog does not keep the activity alive; the footer reads it only when
     * tapped.
     */
    lateinit var activity: WeakReference<Activity>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWedget()
        initEvent()
    }

    private fun initEvent() {
        wg_close.setOnClickListener { dismiss() }
        mAdapter.setOnItemClickListener(object :
                BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>?, view: View?,
                    position: Int
            ) {
                // The dialog is dismissed after the callback, so the listener runs while the
                // dialog is still showing.
                lis.onResult(mAdapter.getItem(position)!!)
                dismiss()
            }
        })
    }

    private fun initWedget() {
        wg_bank_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        wg_bank_recycle.adapter = mAdapter
        var foot = addFooterView()
        mAdapter.setFooterView(foot)
    }

    private fun addFooterView(): View {
        var foot = LayoutInflater.from(context).inflate(R.layout.layout_foot_add_bank, null)
        foot.setOnClickListener {
            AddBankActivity.launcher(activity.get()!!)
            dismiss()
        }
        return foot
    }


    fun with(activity: Activity): SelectBankCardBar {
        this.activity = WeakReference(activity)
        return this
    }

    fun setData(data: ArrayList<Bank>?): SelectBankCardBar {
        // A null list leaves any previously set data in place rather than clearing it.
        if (data == null) return this
        mAdapter.setNewData(data)
        return this
    }

    fun setBankListener(lis: BankSelectListener): SelectBankCardBar {
        this.lis = lis
        return this
    }

    override fun getContentView(): Int {
        return R.layout.layout_select_bank_card
    }


    class BankAdapter(data: List<Bank>?) :
            BaseQuickAdapter<Bank, BaseViewHolder>(R.layout.item_bank, data) {
        override fun convert(helper: BaseViewHolder?, item: Bank?) {
            helper?.apply {
                // Row text joins the bank name and the last four digits. For example, bank "Bank
                // A" with lastFour 1234 gives "Bank A(1234)", and a null item shows "null(null)".
                setText(R.id.wg_ban_name, "${item?.bank}(${item?.lastFour})")
                ImageLoadUtil.getInstance().loadImg(mContext, getView(R.id.wg_img), item?.bankLogo)
            }
        }
    }
}
