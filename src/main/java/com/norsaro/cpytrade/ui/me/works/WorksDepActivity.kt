/*
 * Shows the user's works library as a paged, pull-to-refresh list and routes each row's action
 * buttons to the right follow-up screen. The list is loaded on every onResume and on refresh
 * through the presenter, which answers through loadWorkData; paging answers through loadMoreData
 * or loadMoreFaile. An action button first stores its row in currentWork, then isAccountLegalize
 * checks the account's verification either locally or through the presenter. The flow then
 * continues in accountBanAuthSuc or accountNoBanAuth, which read currentWork. The top-right button
 * fetches user config, and the answer opens a dialog that sets the library's visibility.
 */
package com.norsaro.cpytrade.ui.me.works

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Html

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.WorkDepAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CheckItem
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.ip.IpManageActivity
import com.norsaro.cpytrade.ui.ip.PublishIPActivity
import com.norsaro.cpytrade.ui.ip.SureCertInfoActivity
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.main.UploadWorkDepActivity
import com.norsaro.cpytrade.ui.me.MyCertificateListActivity
import com.norsaro.cpytrade.ui.me.MyCredesActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.me.account.CompayBankCertiActivity
import com.norsaro.cpytrade.ui.me.contract.WorkDepContract
import com.norsaro.cpytrade.ui.me.presenter.WorkDepPresenter
import com.norsaro.cpytrade.ui.worksassess.AssessListActivity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksDescActivity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksInfoActivity
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.dialog.CheckItemBar
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_works_dep.*

class WorksDepActivity : BaseTradeActivity<WorkDepContract.Presenter, WorkDepContract.View>(),
        WorkDepContract.View {
    // Choices for the visibility dialog, private first and public second; the clicked index is
    // sent as-is to setWorkDepStatus, and the user's isPublic value selects which one starts
    // checked.
    val checkItems: ArrayList<CheckItem> by lazy {
        arrayListOf(CheckItem("私密", "仅自己可见"), CheckItem("公开", "所有人可见（仅公开已存证或有产权的作品）"))
    }

    // Built on first use and then reused; showSettingDialog checks isShowing so it is never shown
    // twice at once.
    val checkItemBar: CheckItemBar by lazy {
        CheckItemBar(this)
    }

    // Set by each row-button click before any verification step; accountBanAuthSuc reads it, so it
    // must be assigned before that callback runs or access throws.
    lateinit var currentWork: WorkItemBean

    // Starts with no data and is attached to the RecyclerView only in loadWorkData.
    val mAdapter: WorkDepAdapter = WorkDepAdapter(null)

    companion object {
        fun launcher(fromActivity: Context) {
            val intent = Intent(fromActivity, WorksDepActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }

    override fun initPresenter(): WorkDepContract.Presenter {
        return WorkDepPresenter(this)
    }

    override fun getStatusView(): MultipleStatusView {
        return findViewById(R.id.wg_status)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun initWidget() {
        topLayout.setTitle("作品库")
                .setRightImg(0, "设置")
                .setClickListener(object : TopLayout.TopClickListener {
                    override fun click(i: Int) {
                        // The settings button fetches user config instead of opening the dialog
                        // directly; the dialog opens in loadUserDataView once the data arrives.
                        // Any other top-bar click closes the screen.
                        if (i == R.id.wg_top_right) {
                            mPresenter?.getUserConfigData()
                        } else {
                            finish()
                        }
                    }
                })

        // Stays in the loading state until loadWorkData calls showContent.
        showLoading("加载中...")

        AdapterUtis.initHeadRefresh(wg_refresh, this)
        AdapterUtis.initRecyAdapter(mAdapter, this)
        wg_recycle.layoutManager = LinearLayoutManager(this)
        val decoration = LinearItemDecoration(SizeUtils.dp2px(8f), true)
        wg_recycle.addItemDecoration(decoration)
    }

    override fun bindEvent() {
        wg_awd_cert_logo.setOnClickListener { MyCertificateListActivity.launcher(this) }
        wg_awd_my_certi_logo.setOnClickListener { MyCredesActivity.launcher(this) }
        wg_awd_assess_logo.setOnClickListener { AssessListActivity.launcher(this) }
        wg_awd_publish_logo.setOnClickListener { IpManageActivity.launcher(this) }
        fab.setOnClickListener {
            UploadWorkDepActivity.launcher(this)
        }

        // Page results come back through loadMoreData, and failures through loadMoreFaile.
        mAdapter.setOnLoadMoreListener( {
            mPresenter?.getMoreWorkListt()
        }, wg_recycle)

        wg_refresh?.setOnRefreshListener {
            mPresenter?.getWorkList()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = mAdapter.data[position] as WorkItemBean
            WorkDescActivity.launcher(this, itemData.id)
        }
        // The row is saved before dispatch because the verification may finish later in a callback
        // that has no position. Codes: 1 apply for a deposit, 2 rights confirmation, 3 publish, 4
        // valuation.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            currentWork = mAdapter.data[position] as WorkItemBean
            when (view?.id) {
                R.id.wg_btn_applay -> { // 申请存证
                    isAccountLegalize(1)
                }
                R.id.wg_btn_cert -> { // 权益确权
                    isAccountLegalize(2)
                }
                R.id.wg_btn_publish -> { // 发布作品
                    isAccountLegalize(3)
                }
                R.id.wg_btn_assess -> { // 申请估值
                    isAccountLegalize(4)
                }
                R.id.wg_btn_cancel -> { // 编辑作品
                    // An editable work gets a warning that editing deletes the work and voids
                    // linked deposits and certificates; confirming opens the upload screen with
                    // its id. Otherwise a dialog says the work is on sale or already bought and
                    // cannot be edited.
                    if (currentWork.isClick > 0) {
                        DialogAlertUtils.showTwoBtnDialog(this, content = Html.fromHtml("<font color='#666666'>若编辑作品内容:</font><br> -该作品会被删除<br>-相关联的存证会失效<br>-相关产权证书会失效<br><font color='#666666'>请谨慎操作</font>"), listener = DialogInterface.OnClickListener { dialog, which ->
                            UploadWorkDepActivity.launcher(this@WorksDepActivity, currentWork.id)
                            dialog?.dismiss()
                        })
                    } else {
                        DialogAlertUtils.showSingleDialog(this, "提示", Html.fromHtml("由于该作品处于<font color='#FF943E'>在售</font>或<font color='#FF943E'>已拍下</font>状态，暂时不能进行编辑，若需进行编辑，请前往“个人中心-我发布的”修改作品状态"), "确定", DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                        })
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the whole list on every return to the screen, which also performs the first
        // load, so changes made in launched screens show up.
        mPresenter?.getWorkList()
    }

    /**
     * 申请存证
     */
    private fun applayCertEvent(workItemBean: WorkItemBean) {
        // A certDataId of zero or below means no deposit exists yet, so the presenter uploads one
        // and a success opens the confirm screen through uploadCertSuc; otherwise the existing
        // deposit is opened.
        if (workItemBean.certDataId <= 0) {
            mPresenter?.uploadCertData(workItemBean.id)
        } else {
            CertificateDescActivity.launcher(this, workItemBean.certDataId.toString())
        }
    }

    /**
     * 权益确权申请
     */
    private fun certiEvent(workItemBean: WorkItemBean) {
        ApplayCertGuiteActivity.launcher(this, workItemBean)
    }

    /**
     * 发布作品
     */
    private fun shopEvent(workItemBean: WorkItemBean) {
        // Publishing needs either status above zero. For example, certStatus 0 and certDataStatus
        // 1 passes; then a landmarkId above zero opens the existing listing instead of creating a
        // new one.
        if (workItemBean.certStatus > 0 || workItemBean.certDataStatus > 0) {
            if (workItemBean.landmarkId > 0) {
                IPDescriptionActivity.launcher(this, workItemBean.landmarkId, false)

            } else {
                PublishIPActivity.launcher(this, workItemBean.id)
            }
        } else {
            DialogAlertUtils.showSingleDialog(this, "提示", "需先存证或者上传产权证书后才能发布作品哦", "确认", DialogInterface.OnClickListener { dialog, which ->
                dialog?.dismiss()
            })
        }

    }

    override fun loadUserDataView(data: UserInfo?) {
        if (data != null) {
            // isPublic is used directly as the index into checkItems.
            showSettingDialog(data!!.isPublic);
        }

    }

    override fun reLoadData() {
        super.reLoadData()
        mPresenter?.getWorkList()
    }

    /**
     * registerType 为 1 时校验本地实名认证，否则向服务端查询银联认证状态
     */
    fun isAccountLegalize(operateType: Int): Boolean {
        // Reads local user info on each check. The unattested branch forces it non-null, so it
        // needs a locally stored user. The method returns false on every path.
        if (UserModel.instance.getUserInfoByLocal()?.registerType == 1) {
            if (UserModel.instance.getUserInfoByLocal()?.isAttestation == 1) {
                accountBanAuthSuc(operateType)
            } else {
                AutonyGuiteActivity.launcher(this, UserModel.instance.getUserInfoByLocal()!!)
            }
        } else {
            mPresenter?.companyBanAuthStatus(operateType)
        }
        return false
    }

    override fun accountBanAuthSuc(operateType: Int) {
        // Codes other than 1 to 4 do nothing.
        when (operateType) {
            2 -> {
                certiEvent(currentWork)
            }
            1 -> {
                applayCertEvent(currentWork)
            }
            3 -> {
                shopEvent(currentWork)
            }
            4 -> {
                workAssess(currentWork)
            }

        }
    }

    private fun workAssess(currentWork: WorkItemBean) {
        // An existing assessment id opens its details; otherwise a new assessment starts with 0
        // and the work id.
        if (currentWork!!.worksAssessId > 0) {
            AssessWorksDescActivity.launcher(this, currentWork!!.worksAssessId)
        } else {
            AssessWorksInfoActivity.launcher(this, 0, currentWork.id)
        }
    }

    override fun accountNoBanAuth(operateType: Int) {
        // With real-name attestation, only the deposit action (1) is blocked and sent to bank
        // verification; actions 2 to 4 go ahead. Without attestation, every action goes to the
        // real-name guide.
        if (UserModel.instance.getUserInfoByLocal()?.isAttestation == 1) {
            if (operateType == 1) {
                DialogAlertUtils.showTwoBtnDialog(this, "提示", "产权存证,请先通过银联认证哦", "取消", "去认证", DialogInterface.OnClickListener { dialog, which ->
                    CompayBankCertiActivity.launcher(this@WorksDepActivity)
                    dialog.dismiss()
                })
            } else {
                accountBanAuthSuc(operateType)
            }
        } else {
            AutonyGuiteActivity.launcher(this, UserModel.instance.getUserInfoByLocal())
        }
    }

    override fun loadWorkData(data: ArrayList<WorkItemBean>?) {
        // Replaces all rows, so a refresh drops pages loaded earlier. The adapter is reattached on
        // every load.
        mAdapter.setNewData(data)
        wg_recycle.adapter = mAdapter
        showContent()
        wg_refresh?.finishRefresh()
    }

    override fun uploadCertSuc(certId: String) {
        SureCertInfoActivity.launcher(this, certId)
    }

    override fun loadMoreData(data: ArrayList<WorkItemBean>?) {

        // null means the page failed, an empty list means there are no more pages, and anything
        // else is appended.
        if (data == null) {
            mAdapter.loadMoreFail()
        } else {
            if (data.size == 0) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()
            }
        }
    }

    private fun showSettingDialog(checkIndex: Int) {
        if (!checkItemBar.isShowing) {
            checkItemBar.show()
            checkItemBar.setItemDatas("设置", checkIndex, checkItems)
            // The listener is replaced each time the dialog opens. A click updates the check mark
            // right away, without waiting for the presenter's result.
            checkItemBar.mAdapter.setOnItemClickListener { adapter, view, position ->
                mPresenter?.setWorkDepStatus(position);
                checkItemBar.setCheckView(position)
            }
        }
    }

    override fun loadMoreFaile(error: String?) {
        mAdapter.loadMoreFail()
    }

    override fun getContentId(): Int {
        return R.layout.activity_works_dep;
    }

}
