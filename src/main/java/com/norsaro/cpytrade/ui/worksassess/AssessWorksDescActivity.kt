/*
 * Shows the details of one assessment, fetched by the id in the launching intent, and offers
 * actions that depend on its status. initData makes sure the download folder exists and asks the
 * presenter for the record. The presenter answers through loadAssessInfoDescView, which stores the
 * record in mAssessInfo, sets buttons and labels through loadAssessStatusView, and fills the
 * lists. Both bottom buttons read mAssessInfo when clicked, so before the record arrives the
 * status is null and clicks do nothing. Cancelling returns through loadCancelSucView, and
 * streamDeal writes a response body to a file path.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.CostAdapter
import com.norsaro.cpytrade.adapter.FileAdapter
import com.norsaro.cpytrade.adapter.Media02Adapter
import com.norsaro.cpytrade.adapter.UploadImgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AssessInfoDesc
import com.norsaro.cpytrade.ui.worksassess.constract.AssessInfoDescConstract
import com.norsaro.cpytrade.ui.worksassess.presenter.AssessInfoDescPresenter
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_assess_works_desc.*
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

class AssessWorksDescActivity : BaseTradeActivity<AssessInfoDescConstract.Presenter, AssessInfoDescConstract.View>(), AssessInfoDescConstract.View {

    override fun initPresenter(): AssessInfoDescConstract.Presenter {
        return AssessInfoDescPresenter(this)
    }

    override fun getContentId(): Int {
        return R.layout.activity_assess_works_desc
    }

    override fun initSetContentBefore() {
        super.initSetContentBefore()
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
    }

    var mAssessInfo: AssessInfoDesc? = null
    /**
     * The path ends in a slash, so the report download only has to append a file name to it.
     */
    val CERTI_DIR_PATH = SDCardUtils.getSDCardPathByEnvironment() + "/造物兔/"
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        createDirs()
        // A missing extra gives id 0, and that id is still sent to the presenter.
        mPresenter?.getAssessInfoDesc(intent.getIntExtra("assessId", 0))
    }

    override fun initWidget() {
        topLayout.visibility = View.GONE
        initRecycle()
    }

    /**
     * Each lazy adapter starts with no data. It is created the first time initRecycle touches it
     * and filled later by setNewData.
     */
    private val mMediaAdapter by lazy { Media02Adapter(null) }
    private val mFileAdapter by lazy { FileAdapter(null) }
    private val mCostAdapter by lazy { CostAdapter(null) }

    override fun bindEvent() {
        wg_close.setOnClickListener { finish() }
        // The id is null if the record has not loaded yet.
        wg_awd_consult.setOnClickListener { AssessConsultActivity.launcher(this, mAssessInfo?.id) }
        // Status 0 resumes the submission with the current id and work id, and status 2 downloads
        // the report. Any other status, or null, matches no branch, and loadAssessStatusView hides
        // this button for statuses 1 and 3.
        wg_awd_btn_left.setOnClickListener {
            // 评估状态(0-待提交,1-评估中,2-评估完成,3-已取消)
            when (mAssessInfo?.assessStatus) {
                0 -> {
                    AssessWorksInfoActivity.launcher(this@AssessWorksDescActivity, mAssessInfo?.id, mAssessInfo?.workId?:0)
                }
                2 -> {
                    PermissionUtils.permission(PermissionConstants.STORAGE)
                            .callback(object : PermissionUtils.FullCallback {
                                override fun onGranted(permissionsGranted: List<String>) {
                                    // A null reportUrl becomes an empty string. A null workName is
                                    // printed by the string template as the text null inside the
                                    // file name.
                                    mPresenter?.downFile(mAssessInfo?.reportUrl?:"", "${CERTI_DIR_PATH}${mAssessInfo?.workName}评估报告.pdf")
                                }

                                override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                                    ToastUtils.showLong("没有存储权限,下载失败")
                                }
                            })
                            .request()
                }
            }
        }
        wg_awd_btn_right.setOnClickListener {
            // 评估状态(0-待提交,1-评估中,2-评估完成,3-已取消)
            when (mAssessInfo?.assessStatus) {
                0 -> {
                    // If the cancel succeeds, the result comes back through loadCancelSucView.
                    mPresenter?.cancelAssess(mAssessInfo?.id)
                }
                2 -> {
                    // Unlike the status 0 branch, this passes 0 as the assessment id, together
                    // with the same work id.
                    AssessWorksInfoActivity.launcher(this@AssessWorksDescActivity, 0, mAssessInfo?.workId?:0)
                }
            }
        }
    }

    private val mImgAdapter by lazy { UploadImgAdapter(null) }

    private fun initRecycle() {
        wg_media_list.layoutManager = LinearLayoutManager(this)
        wg_media_list.adapter = mMediaAdapter
        wg_file_list.layoutManager = LinearLayoutManager(this)
        wg_file_list.adapter = mFileAdapter
        wg_cost_list.layoutManager = LinearLayoutManager(this)
        wg_cost_list.adapter = mCostAdapter

        // Images sit three to a row, while the other three lists use a single vertical column.
        wg_img_list.layoutManager = GridLayoutManager(this, 3)
        wg_img_list.adapter = mImgAdapter
        mImgAdapter.setEnDelate(false)
    }

    override fun loadCancelSucView() {
        // Only the view changes. mAssessInfo keeps its old assessStatus, and the status 3 view
        // hides both buttons so their handlers cannot be reached.
        loadAssessStatusView(3)
    }

    private fun createDirs() {
        // mkdirs also creates any missing parent folders. An existing folder is left alone.
        var file = File(CERTI_DIR_PATH)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * The copy runs on a new background thread and the success or failure message is posted back to
     * the UI thread; a null body reads as -1 immediately, leaving an empty file at pathFile.
     */
    override fun streamDeal(result: ResponseBody?, pathFile: String) {
        try {
            // The outer catch only covers failures that happen while creating or starting the
            // thread. Errors during the copy are handled inside the runnable.
            Thread(Runnable {
                var outputStream: FileOutputStream? = null
                try {
                    var file = File(pathFile)
                    file.createNewFile()
                    val inputStream = result?.byteStream()
                    outputStream = FileOutputStream(file)
                    // Each read fills between 0 and 1024 bytes and returns that count, which is
                    // exactly how many bytes get written. A return of -1 ends the loop.
                    val bs = ByteArray(1024)
                    var read = inputStream?.read(bs) ?: -1
                    while (read != -1) {
                        outputStream.write(bs, 0, read)
                        read = inputStream?.read(bs) ?: -1
                    }
                    inputStream?.close()

                    outputStream.close()
                    runOnUiThread {
                        showInfo("保存成功 $pathFile")
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        showInfo("下载失败,请重试")
                    }
                } finally {
                    // On the success path the stream was already closed above. Closing it again
                    // here is meant for the failure path, and any error from it is ignored.
                    try {
                        outputStream?.close()
                    } catch (e: Exception) {
                    }
                }
            }).start()
        } catch (e: Exception) {
            showInfo("下载失败,请重试")
        }
    }

    override fun loadAssessInfoDescView(data: AssessInfoDesc?) {
        // A null result leaves the screen unchanged.
        data?.let {
            mAssessInfo = it
            // mAssessInfo is set before this call because the status view reads payPrice and
            // finishTime from it.
            loadAssessStatusView(it.assessStatus)

            wg_awd_works_name.text = it.workName
            wg_awd_works_type.text = it.workTypeName
            wg_awd_works_author.text = it.author
            wg_awd_works_user.text = it.copyrightOwner
            mCostAdapter.setNewData(it.costList)
            mMediaAdapter.setNewData(it.exposureList)
            mFileAdapter.setNewData(it.accessoryList)
            // An isIncome of 0 selects the first label, and any other value selects the second.
            wg_awd_is_income.text = if (it.isIncome == 0) "是" else "否"
            wg_awd_income.text = "¥" + it.incomeMoney

            ImageLoadUtil.getInstance().loadRoundImg(this, wg_awd_income_img,
                    it.incomeProve, SizeUtils.dp2px(2f))
            // The start and end dates are joined with a dash, for example 2020.01-2020.06.
            wg_awd_create_time.text = "创作起止时间：" + it.completeDateBegin + "-" + it.completeDateEnd

            wg_awd_time.text = "创建时间：" + it.createTime
            // Turns each image entry into its address string, keeping the order, because the image
            // adapter takes plain strings.
            var imgs = ArrayList<String>()
            it.imgList.forEach { img ->
                imgs.add(img.imageAddr)
            }
            mImgAdapter.setNewData(imgs)
        }
    }

    /**
     * Each branch sets visibility and text for its own set of widgets. A status outside 0 to 3
     * leaves the view as it was.
     */
    private fun loadAssessStatusView(i: Int) {
        when (i) {
            0 -> {  // 待提交
                wg_awd_btn_left.visibility = View.VISIBLE
                wg_awd_btn_right.visibility = View.VISIBLE
                wg_awd_price.visibility = View.GONE
                wg_awd_end_time.visibility = View.GONE
                wg_awd_btn_left.text = "继续提交"
                wg_awd_btn_right.text = "取消订单"
                wg_awd_status.text = "等待提交"
                wg_awd_await.visibility = View.GONE
            }
            1 -> {  // 评估中
                wg_awd_btn_left.visibility = View.GONE
                wg_awd_btn_right.visibility = View.GONE
                wg_awd_price.visibility = View.VISIBLE
                wg_awd_end_time.visibility = View.GONE
                wg_awd_price.text = "支付价格：  " + mAssessInfo?.payPrice
                wg_awd_status.text = "作品价值评估中，请耐心等待"
                // While the assessment is in progress, the waiting label shows finishTime, or
                // nothing if finishTime is null.
                wg_awd_await.text = mAssessInfo?.finishTime ?: ""
                wg_awd_await.visibility = View.VISIBLE
            }
            2 -> {  // 评估完成
                wg_awd_btn_left.visibility = View.VISIBLE
                wg_awd_btn_right.visibility = View.VISIBLE
                wg_awd_price.visibility = View.VISIBLE
                wg_awd_end_time.visibility = View.VISIBLE
                // The consult entry is made visible only in this branch. No branch hides it again.
                wg_awd_consult.visibility = View.VISIBLE

                wg_awd_price.text = "支付价格：  " + mAssessInfo?.payPrice
                wg_awd_end_time.text = "评估完成时间：  " + mAssessInfo?.finishTime
                wg_awd_btn_left.text = "下载评估报告"
                wg_awd_btn_right.text = "重新评估"
                wg_awd_status.text = "作品价值评估完成"
                wg_awd_await.visibility = View.GONE
            }
            3 -> {  // 已取消
                wg_awd_btn_left.visibility = View.GONE
                wg_awd_btn_right.visibility = View.GONE
                wg_awd_price.visibility = View.GONE
                wg_awd_end_time.visibility = View.GONE
                wg_awd_status.text = "评估已取消"
                wg_awd_await.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * With a null context the intent is still built, but the safe call skips startActivity, so
         * nothing opens.
         */
        fun launcher(fromActivity: Context?, assessId: Int) {
            var intent = Intent(fromActivity, AssessWorksDescActivity::class.java)
            intent.putExtra("assessId", assessId)
            fromActivity?.startActivity(intent)
        }
    }

}
