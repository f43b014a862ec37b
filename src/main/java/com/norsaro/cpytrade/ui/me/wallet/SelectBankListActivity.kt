/*
 * Shows a paged list of banks to choose an opening bank from, and returns the chosen BankBean to
 * the caller. Page 1 is loaded by initData and reLoadData and replaces the adapter's contents. The
 * adapter's load-more callback asks for the page after currentPage and appends it. Both paths
 * overwrite currentPage with the page number the server reports.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.BankBean
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode
import com.selnora.common.widget.MultipleStatusView

/**
 * 文件描述：选择银行卡列表
 */
class SelectBankListActivity: BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int {
        return R.layout.activity_select_bank_list
    }

    override fun initWidget() {
        topLayout?.setTitle("选择开户行")
        findViewById<RecyclerView>(R.id.wg_recycle).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.wg_recycle).adapter = mAdapter
        AdapterUtis.initRecyAdapter(mAdapter,this)
        // Fires when the list scrolls to its end; getMoreSelectBankData answers it with
        // loadMoreEnd, loadMoreComplete or loadMoreFail.
        mAdapter?.setOnLoadMoreListener({
            getMoreSelectBankData()
        },findViewById<RecyclerView>(R.id.wg_recycle))
    }

    override fun bindEvent() {
        mAdapter?.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Puts the tapped bean into the activity's own launching intent and returns that
                // intent, so the caller reads it under "data" for request code START_REQUEST.
                val intent = intent.putExtra("data",mAdapter.data[i] as BankBean)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
    }

    /**
     * This is the last page loaded, taken from the server's pager value rather than counted here,
     * so after pager 1 the next load-more asks for page 2.
     */
    var currentPage = 1
    override fun reLoadData() {
        getSelectBankData()
    }

    private fun getSelectBankData(){
        WalletModel.getInstance().selectBankList(this,1,object :BasePagerObserver<ArrayList<BankBean>>(this){
            override fun onSuccess(result: ArrayList<BankBean>?, pager: Int) {
                // A first-page load replaces the whole list, which drops any pages appended
                // earlier.
                mAdapter.setNewData(result)
                currentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Only HttpResultCode.NET_NO_USE shows the no-network state; any other code shows
                // the generic error state.
                if (code == HttpResultCode.NET_NO_USE){
                    showNotNet()
                }else{
                    showError()
                }
            }

        })
    }
    private fun getMoreSelectBankData(){
        WalletModel.getInstance().selectBankList(this,currentPage + 1,object :BasePagerObserver<ArrayList<BankBean>>(this){
            override fun onSuccess(result: ArrayList<BankBean>?, pager: Int) {
                // A null or empty page is taken as the end of the data, so the list is marked
                // fully loaded instead of appending.
                if (result.isNullOrEmpty()){
                    mAdapter.loadMoreEnd()
                }else{
                    mAdapter.addData(result!!)
                    mAdapter.loadMoreComplete()
                }
                currentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // currentPage stays unchanged, so a retry asks for the same page again.
                mAdapter.loadMoreFail()
            }

        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getSelectBankData()
    }

    override fun getStatusView(): MultipleStatusView? {
        return findViewById(R.id.wg_status)
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    companion object {
        const val  START_REQUEST = 17
        fun launcher(fromActivity: Activity){
            fromActivity.startActivityForResult(Intent(fromActivity,SelectBankListActivity::class.java), START_REQUEST)
        }
    }

    class SelectBankAdapter(data: List<BankBean>?): BaseQuickAdapter<BankBean, BaseViewHolder>(R.layout.item_select_bank, data) {
        override fun convert(helper: BaseViewHolder?, item: BankBean?) {
            helper?.setText(R.id.wg_text,item?.bankName)
        }

    }

    /**
     * This is built when the activity object is constructed, so it exists before initWidget and
     * bindEvent attach it.
     */
    val mAdapter = SelectBankAdapter(null)
}
