/*
 * Shows a list of assessment entries filtered by a status number taken from the fragment
 * arguments, and lets the user refresh it, page through it and act on each entry. The presenter
 * fetches the data and calls back into loadListData, loadMoreListData, noLoadMoreData,
 * loadMoreFaile, loadCancelSucView and streamDeal. Pull-to-refresh, load-more and a successful
 * cancel all query again with the same status. Item taps open the entry's description, while child
 * buttons cancel it, open it for editing or download its report. A report is downloaded only after
 * the storage permission is granted, and it is written to a fixed directory on external storage by
 * a background thread.
 */
package com.norsaro.cpytrade.ui.worksassess.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.AssessAdapter
import com.norsaro.cpytrade.bean.AssessInfo
import com.norsaro.cpytrade.ui.worksassess.AssessWorksDescActivity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksInfoActivity
import com.norsaro.cpytrade.ui.worksassess.constract.AssessListConstract
import com.norsaro.cpytrade.ui.worksassess.presenter.AssessListPresenter
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * 评估列表界面
 */
class AssessListFragment : BaseFragment<AssessListConstract.Presenter, AssessListConstract.View>(), AssessListConstract.View {


    /**
     * Root directory for downloaded reports, built from the SD card path when the fragment is
     * constructed. createDirs creates it, and isInsideCertiDir checks every report path against
     * it.
     */
    val CERTI_DIR_PATH = SDCardUtils.getSDCardPathByEnvironment() + "/造物兔/"

    /**
     * Created on first access with no data. initWidget attaches it to the list, and the presenter
     * callbacks fill it.
     */
    val mAdapter: AssessAdapter by lazy {
        AssessAdapter(null)
    }

    companion object {
        const val DATA_STATUS = "status"

        /**
         * The status is stored in the arguments under DATA_STATUS. reLoadData and the load-more
         * listener read it back and fall back to 0 when there are no arguments.
         */
        @JvmStatic
        fun newInstance(status: Int): AssessListFragment {
            val inputListFragment = AssessListFragment()
            val bundle = Bundle()
            bundle.putInt(DATA_STATUS, status)
            inputListFragment.arguments = bundle
            return inputListFragment
        }

    }

    override fun lazyFetchData() {
        showLoading("加载中...")
        reLoadData()

    }

    override fun initPresenter(): AssessListConstract.Presenter {
        return AssessListPresenter(context)
    }

    override fun getStatusView(): MultipleStatusView {
        return view!!.findViewById(R.id.wg_status)
    }

    override fun initSetContentBefore() {

    }

    override fun getContentLayout(): Int {
        return R.layout.layout_list_common
    }

    override fun initData(savedInstanceState: Bundle?) {

        createDirs()
    }

    /**
     * Always requests the first page, so refresh, initial load and post-cancel reload all replace
     * the whole list.
     */
    override fun reLoadData() {
        super.reLoadData()
        mPresenter?.getListData(if (arguments != null) arguments!!.getInt(DATA_STATUS) else 0)
    }

    /**
     * Only an empty, non-null list shows the empty view. A null list still goes to setNewData and
     * shows the content. The refresh header is finished in both branches so that pull-to-refresh
     * stops spinning.
     */
    override fun loadListData(data: ArrayList<AssessInfo>?) {
        if (data != null && data.isEmpty()) {

            showEmpty()
        } else {
            mAdapter.setNewData(data)
            showContent()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh()
    }

    /**
     * A null page adds nothing, but loadMoreComplete is still called so that the footer can
     * trigger the next page.
     */
    override fun loadMoreListData(data: ArrayList<AssessInfo>?) {
        if (data != null) {

            mAdapter.addData(data)
        }
        mAdapter.loadMoreComplete()
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    override fun noLoadMoreData() {
        mAdapter.loadMoreEnd()
    }

    /**
     * Copies the body on a new thread and posts each toast through runOnUiThread. If the fragment
     * has lost its activity, no toast appears. The outer catch covers only creating and starting
     * the thread.
     */
    override fun streamDeal(result: ResponseBody?, pathFile: String) {
        try {

            Thread(Runnable {
                try {
                    // use closes the response body when the copy ends, including when it throws,
                    // which then reaches the failure toast.
                    result.use {
                        val file = File(pathFile)
                        file.createNewFile()

                        //创建写入和读取的流对象
                        var inputStream = result?.byteStream()
                        var fileOutputStream = FileOutputStream(file)

                        fileOutputStream.use {
                            // Copies in chunks of up to 1024 bytes. For example, a 2500-byte body
                            // is written as 1024, 1024 and 452 bytes, and then read returns -1. A
                            // null stream yields -1 at once and leaves an empty file.
                            val b = ByteArray(1024)

                            var len = inputStream?.read(b) ?: -1

                            while (len != -1) {
                                fileOutputStream.write(b, 0, len)
                                len = inputStream?.read(b) ?: -1
                            }

                            inputStream?.close()
                            fileOutputStream?.close()
                        }
                    }
                    activity?.runOnUiThread {
                        showInfo("保存成功 $pathFile")
                    }
                } catch (e: Exception) {
                    activity?.runOnUiThread {
                        showInfo("下载失败,请重试")
                    }
                }

            }).start()

        } catch (e: Exception) {
            showInfo("下载失败,请重试")
        }
    }

    /**
     * Sets up the layout manager, an 8dp item spacing, the refresh header and the adapter
     * configuration before the adapter is attached.
     */
    override fun initWidget() {


        view!!.findViewById<RecyclerView>(R.id.wg_recycle).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.wg_recycle).addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(8f), true))
        AdapterUtis.initHeadRefresh(view!!.findViewById(R.id.wg_refresh), context)
        AdapterUtis.initRecyAdapter(mAdapter, context)
        view!!.findViewById<RecyclerView>(R.id.wg_recycle).adapter = mAdapter



    }

    override fun bindEvent() {

        mAdapter.setOnLoadMoreListener({
            mPresenter?.getLoadMoreListData(if (arguments != null) arguments!!.getInt(DATA_STATUS) else 0)

        }, view?.findViewById(R.id.wg_recycle))

        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).setOnRefreshListener {
            reLoadData()
        }

        // Opens the description screen with the tapped entry's id.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val info = adapter.data[position] as AssessInfo
            AssessWorksDescActivity.launcher(context, info.id)
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val info = adapter.data[position] as AssessInfo

            when (view.id) {
                R.id.wg_btn_cancel -> {
                    // The position is passed along, but loadCancelSucView reloads the full list
                    // instead of removing that row.
                    mPresenter?.cancelAssess(info.id, position)

                }
                R.id.wg_btn_down -> {
                    PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.STORAGE)
                            .callback(object : PermissionUtils.FullCallback {
                                override fun onGranted(permissionsGranted: MutableList<String>) {
                                    // The file name comes from workName, so the canonical check
                                    // below refuses any name whose separators or ".." would
                                    // resolve outside the report directory.
                                    val reportPath = CERTI_DIR_PATH + info.workName + "评估报告.pdf"
                                    if (isInsideCertiDir(reportPath)) {
                                        mPresenter?.downFile(info.reportUrl, reportPath)
                                    } else {
                                        showInfo("下载失败,请重试")
                                    }
                                }

                                override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                                    ToastUtils.showLong("没有存储权限,下载失败")
                                }

                            }).request()

                }

                R.id.wg_tv_edit -> {
                    AssessWorksInfoActivity.launcher(context, info.id, info.workId)
                }

            }


        }
    }

    override fun loadCancelSucView(position: Int) {
        reLoadData()
    }


    /**
     * Canonical resolution collapses ".." and links. Appending the separator stops a sibling such
     * as "dirX/a" from matching base "dir". Any exception during resolution counts as outside.
     */
    private fun isInsideCertiDir(path: String): Boolean {
        return try {
            val base = File(CERTI_DIR_PATH).canonicalFile
            val target = File(path).canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * mkdirs also creates missing parent directories. Its result is not checked.
     */
    private fun createDirs() {
        val file = File(CERTI_DIR_PATH)
        if (!file.exists())
            file.mkdirs()
    }

    /**
     * Also stops the refresh spinner when loading fails. The view lookup is null-checked here.
     */
    override fun showError() {
        super.showError()
        view?.findViewById<SmartRefreshLayout>(R.id.wg_refresh)?.finishRefresh()
    }

    override fun showInfo(info: String) {
        ToastUtils.showShort(info)
    }
}
