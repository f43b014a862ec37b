/*
 * Shows a paged, pull-to-refresh list of certificates for one status value, which newInstance
 * stores in the fragment arguments under "status". The first-page reload and the adapter's
 * load-more callback both read that value back from the arguments and pass it to the presenter.
 * loadCertifiData replaces the list, loadMoreCertifiData appends a page or marks the end, and
 * loadMoreFaile marks a page as failed. Buttons inside each row open one of two activities with
 * that row's certificate id.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.CertificateListAdapter
import com.norsaro.cpytrade.bean.CertificateBean
import com.norsaro.cpytrade.ui.ip.SureCertInfoActivity
import com.norsaro.cpytrade.ui.me.contract.CertificateListContract
import com.norsaro.cpytrade.ui.me.presenter.CertificateListPresenter
import com.norsaro.cpytrade.ui.me.works.CertificateDescActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.layout_list_common.*

class CertificateListFragment : BaseFragment<CertificateListContract.Presenter, CertificateListContract.View>(), CertificateListContract.View {


    companion object {
        @JvmStatic
        fun newInstance(status: Int): CertificateListFragment {
            val fragment = CertificateListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Created empty; initWidget attaches it to wg_recycle and bindEvent sets its load-more
    // callback.
    var mAdapter = CertificateListAdapter(null)

    override fun lazyFetchData() {
        // Shows the loading state before the first request; initWidget also shows it when the
        // views are set up.
        showLoading("加载中...")
        reLoadData()
    }

    override fun initPresenter(): CertificateListContract.Presenter {
        return CertificateListPresenter(context)
    }

    override fun getContentLayout(): Int {
        return R.layout.layout_list_common
    }

    override fun getStatusView(): MultipleStatusView {
        return wg_status
    }

    override fun initSetContentBefore() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Row child clicks are routed by view id, and each row is cast to CertificateBean before
        // the id check, so the adapter must hold only CertificateBean items.
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val bean = adapter.data[position] as CertificateBean
                when (view.id) {
                    // Both branches pass the same certificate id; only the activity that opens
                    // differs.
                    R.id.wg_cert_cruency -> {
                        SureCertInfoActivity.launcher(context, bean.id)
                    }
                    R.id.wg_rebordy_apply -> {
                        CertificateDescActivity.launcher(context, bean.id)
                    }
                }

            }

        })
    }

    override fun initWidget() {
        showLoading("加载中...")
        AdapterUtis.initRecyAdapter(mAdapter, context)
        AdapterUtis.initHeadRefresh(wg_refresh, context)
        wg_recycle.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Adds an 8 dp gap between rows, converted to pixels for the device.
        wg_recycle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(8f), true))
        wg_recycle.adapter = mAdapter
    }

    override fun loadCertifiData(data: ArrayList<CertificateBean>?) {
        // Replaces every earlier page, so a refresh always starts again from the first page.
        mAdapter.setNewData(data)
        showContent()
        wg_refresh.finishRefresh()
    }

    override fun loadMoreCertifiData(data: ArrayList<CertificateBean>?) {
        // A non-empty page is appended and more may be requested; an empty page calls loadMoreEnd
        // so the list stops asking.
        if (data!!.size > 0) {
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    override fun reLoadData() {
        // With no arguments nothing is requested, and a missing key falls back to status 0; for
        // example, newInstance(2) makes every request here use status 2.
        if (arguments != null) {
            val status = arguments!!.getInt("status", 0)
            mPresenter?.getCertificateData(status)
        }

    }

    override fun bindEvent() {
        // Reads the status the same way as reLoadData, so the first page and all later pages use
        // the same status.
        mAdapter.setOnLoadMoreListener({
            if (arguments != null) {
                val status = arguments!!.getInt("status", 0)
                mPresenter?.getMoreCertificateData(status)
            }
        }, wg_recycle)
        // A pull reloads the first page, and loadCertifiData then stops the refresh spinner.
        wg_refresh.setOnRefreshListener {
            reLoadData()
        }
    }

}
