/*
 * Shows a pageable list of the user's IPs for one trade type and one status, both read from the
 * arguments set in newInstance. The first load starts in lazyFetchData. Pull-to-refresh, onResume
 * after data is initiated, any activity result, and a successful put-away or sold-out each call
 * reLoadData, which asks IpManagerPresenter for the first page; the result arrives in loadIpData.
 * Scrolling to the end asks for further pages, which arrive in loadMoreIpData. Item buttons open
 * other screens, some after a confirmation dialog, or send requests whose success returns through
 * deleteIPSuc or iPActionSuc.
 */
package com.norsaro.cpytrade.ui.ip.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.IpManageAdapter
import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.ui.ip.contract.IpManagerContract
import com.norsaro.cpytrade.ui.ip.presenter.IpManagerPresenter
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.main.UploadWorkDepActivity
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.norsaro.cpytrade.utils.constant.DealType
import com.norsaro.cpytrade.utils.constant.DealWorkStatus
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView
import com.norsaro.cpytrade.ui.ip.PublishIPActivity
import com.norsaro.cpytrade.widget.popu.ClickCallListener
import com.norsaro.cpytrade.widget.popu.MenuPopuWindow
import kotlinx.android.synthetic.main.fragment_ip_pub_list.*

import kotlin.jvm.JvmStatic

class IpManListFragment : BaseFragment<IpManagerContract.Presenter, IpManagerContract.View>(), IpManagerContract.View {
    /**
     * Starts with null data and is only attached to wg_recyle in loadIpData, so the list has no
     * adapter until the first page arrives.
     */
    var mAdapter: IpManageAdapter = IpManageAdapter(null)

    override fun initSetContentBefore() {
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_ip_pub_list
    }

    override fun getStatusView(): MultipleStatusView {
        return wg_status
    }

    override fun initPresenter(): IpManagerContract.Presenter {
        // context!! throws if the fragment has no context when the base class calls this.
        return IpManagerPresenter(context!!)
    }


    override fun initWidget() {
        wg_recyle.layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        wg_recyle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(10F), false))
        AdapterUtis.initRecyAdapter(mAdapter, context!!)
        AdapterUtis.initHeadRefresh(wg_refresh, context!!)
        // Pull-to-refresh reloads from the first page, and loadIpData later ends the refresh
        // animation with finishRefresh(true).
        wg_refresh.setOnRefreshListener {
            reLoadData()
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun bindEvent() {
        // Requests the next page with the same status and type arguments as reLoadData; a missing
        // argument is sent as 0.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            //加载更多 更多IP
            mPresenter?.getMoreIpData(arguments?.getInt(IP_PUB_STATUS) ?: 0, arguments?.getInt(IPMODEL_TYPE)
                    ?: 0)
        }, wg_recyle)
        // position indexes mAdapter.data, so it must match the adapter's current rows, which
        // deleteIPSuc and loadMoreIpData keep in step.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val ipBean = mAdapter.data[position]
            when (view.id) {
                R.id.wg_btn_edit -> editIpAction(ipBean)//编辑作品
                R.id.wg_promot -> DialogAlertUtils.showSingleDialog(context!!, "拒绝", ipBean.auditReason, "去修改", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })//未通过 版权

                R.id.wg_btn_del -> deleteIPAction(ipBean, position)//删除IP 版权
                // A null landmarkId is passed as 0 here, while the sold-out, delete and item-click
                // paths use !! and throw on null instead.
                R.id.wg_btn_edit_price -> PublishIPActivity.launcher(context!!, ipBean.workId, ipBean.landmarkId?.toInt() ?: 0)//交易设置
                R.id.wg_btn_xiajia -> mPresenter?.soldoutIPAction(ipBean.landmarkId!!.toInt())//下架IP 版权
                // The popup maps key 0 to edit and key 1 to delete. It drops down shifted left by
                // the button's width and up by a third of its height; for example, a 90 by 60 px
                // button gives an offset of (-90, -20).
                R.id.wg_btn_more -> {
                    //更多
                    val window = MenuPopuWindow(context)
                    window.setListData(hashMapOf(
                            Pair(0, "编辑作品"),
                            Pair(1, "删除")
                    ))
                    window.setClickListener(object : ClickCallListener {
                        override fun click(viewId: Int) {
                            if (viewId == 0) {
                                editIpAction(ipBean)
                            } else if (viewId == 1) {
                                deleteIPAction(ipBean, position)
                            }
                        }

                    }).showAsDropDown(view, -view.width, -(view.height) / 3)

                }
                R.id.wg_btn_muli_action -> multBtnAction(ipBean)
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val ipbean = mAdapter.data[position]
            // Opens the detail screen for this row, and the !! throws if landmarkId is null.
            IPDescriptionActivity.launcher(context!!, ipbean.landmarkId?.toInt()!!, false)

        }
    }

    /**
     * Sends the delete only after confirmation and passes position along, so the presenter can
     * hand it back to deleteIPSuc to remove that row.
     */
    private fun deleteIPAction(ipBean: IPBean, position: Int) {
        DialogAlertUtils.showTwoBtnDialog(context!!, content = "确定删除当前版权IP?", listener = DialogInterface.OnClickListener { dialog, which ->
            mPresenter?.deleteIpAction(ipBean.landmarkId!!.toInt(), position)
        })
    }

    /**
     * Warns in the dialog before opening UploadWorkDepActivity with the work id, and closes the
     * dialog afterwards.
     */
    private fun editIpAction(ipBean: IPBean) {
        DialogAlertUtils.showTwoBtnDialog(context!!, content = Html.fromHtml("<font color='#666666'>若编辑作品内容:</font><br> -该作品会被删除<br>-相关联的存证会失效<br>-相关产权证书会失效<br><font color='#666666'>请谨慎操作</font>")
                , listener = DialogInterface.OnClickListener { dialog, _ ->
            UploadWorkDepActivity.launcher(context!!, ipBean.workId)
            dialog.dismiss()
        })
    }

    /**
     * Always asks for the first page; reading the same argument keys as the load-more listener
     * keeps both requests on one filter.
     */
    override fun reLoadData() {
        mPresenter?.getIpListData(arguments?.getInt(IP_PUB_STATUS) ?: 0, arguments?.getInt(IPMODEL_TYPE)
                ?: 0)
    }

    override fun onResume() {
        super.onResume()
        // Skipped until isDataInitiated reports true, so the first resume does not add a second
        // request to the one from lazyFetchData.
        if (isDataInitiated()) {
            reLoadData()
        }
    }

    /**
     * Replaces all rows with the first page, so a reload also drops pages loaded earlier.
     */
    override fun loadIpData(data: ArrayList<IPBean>?) {
        mAdapter.setNewData(data)
        wg_recyle.adapter = mAdapter
        showContent()
        wg_refresh.finishRefresh(true)
    }

    override fun loadMoreEnd() {
        mAdapter.loadMoreEnd()
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    override fun loadMoreIpData(data: ArrayList<IPBean>) {
        if (null != data) {
            mAdapter.addData(data)
        }
        // Marks the load finished so the adapter can ask for the next page when the end is reached
        // again.
        mAdapter.loadMoreComplete()
    }

    override fun deleteIPSuc(index: Int) {
        // Removes only the one row, without a reload, using the index that was passed to
        // deleteIpAction.
        mAdapter.remove(index)
    }

    /**
     * Put-away and sold-out both end here and reload the whole list, so the row shows its new
     * status.
     */
    override fun iPActionSuc() {
        showInfo("操作成功")
        reLoadData()
    }

    override fun showInfo(info: String) {
        ToastUtils.showShort(info)
    }

    //公开出售处理
    private fun multBtnAction(ipBean: IPBean) {
        // Status 4 (重新编辑) edits the work and status 8 puts the IP back on sale. No other status
        // sends a request from here.
        if (ipBean.ipStatus == 4) {
            editIpAction(ipBean)
            return
        }
        if (ipBean.ipStatus == 8) {
            mPresenter?.putawayIPAction(ipBean.landmarkId!!.toInt())
            return
        }
        if (ipBean.ipStatus == 7 && ipBean.participantsCount > 0 && ipBean.tranMode != 3 && ipBean.tranMode == 4) {
        }
    }

    companion object {
        /**
         * Bundle keys shared by newInstance, reLoadData and the load-more listener.
         */
        const val IPMODEL_TYPE = "type"
        const val IP_PUB_STATUS = "status"

        @JvmStatic
        fun newInstance(@DealType.DealType_2 ip_type: Int, @DealWorkStatus.DealWorkStatus_2 status: Int): IpManListFragment {
            val fragment = IpManListFragment()
            val bundle = Bundle()
            bundle.putInt(IPMODEL_TYPE, ip_type)
            bundle.putInt(IP_PUB_STATUS, status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyFetchData() {
        // Shows the loading state before the first request; loadIpData later replaces it with
        // showContent.
        showLoading("加载中...")
        reLoadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the list for every result, whatever the request or result code is.
        reLoadData()
    }
}
