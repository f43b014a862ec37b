/*
 * Lists the files that belong to one work and lets the user play or download each one.
 * lazyFetchData loads the list by the work id stored in the arguments and fills mAdapter. Each
 * row's button either opens the video player for mp4 files or asks for storage permission and then
 * downloads the file. downFile checks the target path with isInsideDir before streamDeal writes
 * the response body under CERTI_DIR_PATH on a background thread. createDirs runs in initData and
 * again after permission is granted, so the folder exists before any write.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IPFile
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.other.PlayVideoActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.FileObserver
import com.selnora.common.widget.MultipleStatusView
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * 对应作品文件
 */
class IPFileFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    /**
     * Download base directory, built from the SD card root plus a fixed folder name. It ends in a
     * separator, so a file name can be appended to it directly.
     */
    val CERTI_DIR_PATH = SDCardUtils.getSDCardPathByEnvironment() + "/造物兔/"
    /**
     * Starts with no data; lazyFetchData supplies the list through setNewData.
     */
    val mAdapter = ListAdapter(null)

    override fun lazyFetchData() {
        showLoading("加载中")
        // The work id is read under INDEX and falls back to 0 when absent. The arguments
        // themselves must be set, as newInstance does, or the !! throws.
        IPDataModel.getInstance().getFilesByWorkId(context, arguments!!.getInt(INDEX, 0), object : BaseObserver<ArrayList<IPFile>>(context) {
            override fun onSuccess(result: ArrayList<IPFile>?) {
                mAdapter.setNewData(result)
                showContent()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showError()
            }
        })
    }

    override fun getStatusView(): MultipleStatusView? {
        // Returns null until the view is inflated, so the loading and error states need the layout
        // to exist first.
        return view?.findViewById<MultipleStatusView>(R.id.wg_status)
    }

    override fun initSetContentBefore() {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentLayout(): Int {
        return R.layout.layout_list_common
    }

    override fun initData(savedInstanceState: Bundle?) {
        // If storage permission is not yet granted, mkdirs just returns false; bindEvent calls
        // createDirs again after permission is granted.
        createDirs()
    }

    override fun initWidget() {
        val layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.wg_recycle).layoutManager = layoutManager
        // Pull-to-refresh is turned off because the list is loaded only once, lazily.
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).setEnableRefresh(false)
        AdapterUtis.initRecyAdapter(mAdapter, context)
        view!!.findViewById<RecyclerView>(R.id.wg_recycle).adapter = mAdapter
    }

    override fun bindEvent() {
        // Only child views registered through addOnClickListener in ListAdapter.convert trigger
        // this, which here means the wg_lif_open button.
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            val file = adapter.data[position] as IPFile
            // The match is exact and case-sensitive: "mp4" plays, while "MP4" or "pdf" take the
            // download branch.
            when (file.fileType) {
                "mp4" -> PlayVideoActivity.launcher(context, file.fileUrl)
                else -> PermissionUtils.permission(PermissionConstants.STORAGE)
                        .callback(object : PermissionUtils.FullCallback {
                            override fun onGranted(permissionsGranted: List<String>) {
                                createDirs()
                                downFile(file)
                            }

                            override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>
                            ) {
                                ToastUtils.showLong("没有存储权限,下载失败")
                            }
                        })
                        .request()
            }
        }

    }

    //下载
    internal fun downFile(ipFile: IPFile) {
        FileModel.getInstance().download(context, ipFile.fileUrl, object : FileObserver(context) {
            override fun onSuccess(result: ResponseBody?) {
                // For example, fileName "a" and fileType "pdf" give CERTI_DIR_PATH + "a.pdf".
                val pathFile = CERTI_DIR_PATH + ipFile.fileName + "." + ipFile.fileType
                // A name containing ".." or separators could resolve outside the base folder, so
                // such paths are refused before anything is written.
                if (!isInsideDir(pathFile)) {
                    showInfo("下载失败,请重试")
                    return
                }
                streamDeal(result, pathFile)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {

            }
        })
    }

    /**
     * canonicalFile resolves ".." and symlinks before the comparison. The trailing separator also
     * rejects sibling paths: with base "/sd/x", the target "/sd/x2/f" fails because "/sd/x/" is
     * not its prefix. Any exception counts as outside.
     */
    private fun isInsideDir(pathFile: String): Boolean {
        return try {
            val base = File(CERTI_DIR_PATH).canonicalFile
            val target = File(pathFile).canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    //创建目录
    private fun createDirs() {
        val dir = File(CERTI_DIR_PATH)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * The copy runs on a new thread to keep file I/O off the main thread, and the results are
     * posted back with runOnUiThread.
     */
    fun streamDeal(result: ResponseBody?, pathFile: String) {
        //保存文件
        try {
            Thread(Runnable {
                try {
                    val file = File(pathFile)
                    // createNewFile returns false if the file already exists, and FileOutputStream
                    // then overwrites it.
                    file.createNewFile()
                    // use closes both streams even when an exception is thrown. With a null body
                    // the reads yield -1, so an empty file is written.
                    result?.byteStream().use { inputStream ->
                        FileOutputStream(file).use { outputStream ->
                            val buf = ByteArray(1024)
                            // Copies in 1024-byte chunks; read returns the count filled, or -1 at
                            // the end of the stream.
                            var ch = inputStream?.read(buf) ?: -1
                            while (ch != -1) {
                                outputStream.write(buf, 0, ch)
                                ch = inputStream?.read(buf) ?: -1
                            }
                        }
                    }
                    // activity?. skips the message if the fragment has already been detached.
                    activity?.runOnUiThread {
                        showInfo("下载成功 $pathFile")
                    }
                } catch (e: Exception) {
                    activity?.runOnUiThread {
                        showInfo("下载失败,请重试")
                    }
                }
            }).start()
        } catch (e: Exception) {
            // This outer catch covers only failures in creating or starting the thread; copy
            // errors are caught inside it.
            showInfo("下载失败,请重试")
        }
    }

    override fun showInfo(info: String?) {
        ToastUtils.showLong(info)
    }

    companion object {
        //索引
        const val INDEX = "workId"

        /**
         * Stores the work id under INDEX so that lazyFetchData can read it.
         */
        @JvmStatic
        fun newInstance(workID: Int): IPFileFragment {
            return IPFileFragment().apply {
                arguments = Bundle().apply {
                    putInt(INDEX, workID)
                }
            }
        }
    }

    class ListAdapter(data: MutableList<IPFile>?) :
            BaseQuickAdapter<IPFile, BaseViewHolder>(R.layout.layout_item_file, data) {

        /**
         * A null helper is skipped. A null item or fileType throws at the !!, so every entry needs
         * a fileType.
         */
        override fun convert(helper: BaseViewHolder?, item: IPFile?) {
            if (helper != null) {
                helper.setText(R.id.wg_lif_text, item?.fileName)
                if (item?.fileType!!.equals("mp4")) {
                    helper.setText(R.id.wg_lif_open, "播放")
                } else {
                    helper.setText(R.id.wg_lif_open, "下载")
                }
                helper.addOnClickListener(R.id.wg_lif_open)
            }
        }

    }
}
