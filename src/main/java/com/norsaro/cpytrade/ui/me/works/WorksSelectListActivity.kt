/*
 * An Android screen that lists the user's works so one can be picked, either for value assessment
 * (mode 0) or for publishing a trade (mode 1), with the mode read from the intent's "model" extra.
 * The presenter loads the first page through reLoadData and hands it to loadWorkData; later pages
 * come through loadMoreData, which drops works that cannot be used in the current mode. Tapping a
 * row either shakes the tip text or opens the assessment or publish screen. In assessment mode it
 * also asks for user config, and loadUserDataView fills the header bar with the avatar and name.
 */
package com.norsaro.cpytrade.ui.me.works

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.CycleInterpolator

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.WorksSelectAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.ui.ip.PublishIPActivity
import com.norsaro.cpytrade.ui.me.contract.WorkDepContract
import com.norsaro.cpytrade.ui.me.presenter.WorkDepPresenter
import com.norsaro.cpytrade.ui.worksassess.AssessUserInfoActivity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksInfoActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_works_select_list.*

class WorksSelectListActivity :
    BaseTradeActivity<WorkDepContract.Presenter, WorkDepContract.View>(), WorkDepContract.View {

    /**
     * 标记本页面 作品评估 0 作品发布 1
     */
    private var viewLoadModel: Int = 0

    override fun initPresenter(): WorkDepContract.Presenter {
        return WorkDepPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState);

        // 列表模式
        viewLoadModel = intent.getIntExtra("model", FROM_ACCESS)

        // Only assessment mode requests the user data, because the header bar that shows it is
        // hidden in publish mode.
        if (viewLoadModel == FROM_ACCESS) {
            mPresenter?.getUserConfigData();
        }

        reLoadData();
    }


    override fun initWidget() {

        // 状态组件默认loading中
        showLoading("加载中...")

        // 显示标题
        val title: String = intent.getStringExtra("title")

        topLayout.setTitle(title)

        loadViewByModel(viewLoadModel)

        val context = this@WorksSelectListActivity;

        // 下拉刷新组件
        wg_refresh.setRefreshHeader(ClassicsHeader(context))


        // RecyclerView 显示列表
        wg_recycle.layoutManager = LinearLayoutManager(context);

        // 设置间距
        wg_recycle.addItemDecoration(
            LinearItemDecoration(
                SizeUtils.dp2px(8f),
                true
            )
        )

        // 刷新组件初始化
        AdapterUtis.initHeadRefresh(
            wg_refresh,
            context
        )
        // 初始化 RecyclerView adapter
        AdapterUtis.initRecyAdapter(
            workAdapter,
            context
        )
    }

    /**
     * 获取状态容器视图
     */
    override fun getStatusView(): MultipleStatusView {
        return wg_status;
    }

    override fun bindEvent() {

        // 列表项点击事件
        workAdapter.setOnItemClickListener { adapter, view, position ->
            //接受adapter中的数据
            val item = adapter.data[position] as WorkItemBean

            // A work whose two cert statuses are both 0 counts as not yet certified, so the tip is
            // shaken instead of opening a screen: CycleInterpolator(4f) swings translationX out to
            // 20px and back four times over 500 ms, ending where it started.
            if (item.certDataStatus == 0 && item.certStatus == 0) {
                wg_wsl_tip.animate()
                    .translationX(20f)
                    .setInterpolator(CycleInterpolator(4f))
                    .setDuration(500)
                    .start()
            }else{
                // The mode decides the target screen; any value other than the two constants does
                // nothing on tap.
                if (viewLoadModel == FROM_ACCESS) {
                    AssessWorksInfoActivity.launcher(this@WorksSelectListActivity, worksId = item.id)
                }else if (viewLoadModel == FROM_PUBLISH) {
                    PublishIPActivity.launcher(this@WorksSelectListActivity, item.id)
                }
            }
        }

        // 数据加载
        workAdapter.setOnLoadMoreListener({
            // The mode value is passed straight through as the list type, so the presenter's
            // paging follows the same mode as the first page.
            mPresenter?.getMoreWorkListByType(type = viewLoadModel)
        }, wg_recycle)

        // 下拉刷新组件 刷新数据监听
        wg_refresh.setOnRefreshListener {
            reLoadData()
        }

        // 头部用户信息栏 跳转事件
        wg_wsl_head_bar.setOnClickListener {
            AssessUserInfoActivity.launcher(this@WorksSelectListActivity, true)
        }
    }

    override fun reLoadData() {

        super.reLoadData();

        // The result arrives in loadWorkData; pull-to-refresh and the initial load both come here.
        mPresenter?.getWorkListByType(type = viewLoadModel)
    }

    override fun accountNoBanAuth(operateType: Int) {}

    override fun accountBanAuthSuc(operateType: Int) {}

    // The header bar is shown only for assessment, and the tip text names the action the mode
    // needs; other values leave both views unchanged.
    private fun loadViewByModel(model: Int) {

        if (model == FROM_ACCESS) {
            wg_wsl_head_bar.visibility = View.VISIBLE
            wg_wsl_tip.text = "作品需先存证或者上传产权证书后方可进行价值评估~~"
        }else if (model == FROM_PUBLISH) {
            wg_wsl_head_bar.visibility = View.GONE
            wg_wsl_tip.text = "作品需先存证或者上传产权证书后方可发布交易~"
        }
    }

    // Created with null data and filled later by setNewData and addData.
    private val workAdapter: WorksSelectAdapter by lazy {
        WorksSelectAdapter(null);
    }

    override fun loadWorkData(workData: ArrayList<WorkItemBean>?) {

        workAdapter.setNewData(workData)

        // Set on every first-page result, so a refresh replaces the list rather than appending to
        // it.
        wg_recycle.adapter = workAdapter

        // 显示 recyclerView
        showContent();

        // Stops the pull-to-refresh header started by the listener in bindEvent.
        wg_refresh.finishRefresh();
    }

    override fun loadMoreData(workData: ArrayList<WorkItemBean>?) {

        val loadSize = workData!!.size;

        // An empty page ends paging with loadMoreEnd; a non-empty page always calls
        // loadMoreComplete, even if filtering leaves nothing to add.
        if (loadSize > 0){
            val listData: List<WorkItemBean>;

            if (viewLoadModel == FROM_ACCESS) {
                listData = workData.filter {
                    // Keeps works with at least one cert status above 0 that have not been
                    // assessed yet: certDataStatus=1, certStatus=0, worksAssessId=0 is kept, while
                    // the same work with worksAssessId=5 is dropped.
                    !((it.certDataStatus <= 0 && it.certStatus <= 0) || it.worksAssessId > 0)
                }
            }else{
                listData = workData.filter {
                    // In publish mode the same cert rule applies, but works that already have a
                    // landmarkId above 0 are dropped.
                    !((it.certDataStatus <= 0 && it.certStatus <= 0) || it.landmarkId > 0)
                }
            }

            workAdapter.addData(listData)

            workAdapter.loadMoreComplete()
        }else{
            workAdapter.loadMoreEnd()
        }
    }

    // The error text is ignored; the adapter's failure state lets the user retry the page.
    override fun loadMoreFaile(err: String?) {

        workAdapter.loadMoreFail()
    }

    // A null userInfo passes a null face and sets a null name.
    override fun loadUserDataView(userInfo: UserInfo?) {

        ImageLoadUtil.getInstance().loadCircleImg(this, wg_head, userInfo?.getFace())

        wg_name.text = userInfo?.getMemberName();
    }

    override fun uploadCertSuc(certId: String) {

    }

    companion object {

        // 0 作品评估
        const val FROM_ACCESS = 0
        // 1 作品发布
        const val FROM_PUBLISH = 1

        /**
         * Nothing starts when fromActivity is null; the two extras are read back in initData and
         * initWidget.
         */
        fun launcher(fromActivity: Context?, fromModel: Int, title: String) {

            val intent = Intent(fromActivity, WorksSelectListActivity::class.java);

            intent.putExtra("model", fromModel);

            intent.putExtra("title", title);

            fromActivity?.startActivity(intent)
        }

    }

    override fun getContentId(): Int {
        return R.layout.activity_works_select_list;
    }
}
