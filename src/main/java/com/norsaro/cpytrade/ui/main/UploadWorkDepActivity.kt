/*
 * Screen for uploading a new work or editing an existing one: it collects up to six images, up to
 * six attachment videos, a name, an IP category and a description, then sends them through
 * WorkDepModel. The work id in the launch intent picks the mode: above zero switches the titles to
 * edit mode and makes initData load the existing work into both adapters and the text fields.
 * Picked media return through onActivityResult, are uploaded by FileModel, and the returned URLs
 * are appended to the matching adapter. clickIsEnable re-checks the submit button after image
 * removals, uploads, category picks, edit loads and name edits.
 */
package com.norsaro.cpytrade.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.ImageView
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.UploadImgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.bean.WorkDesc
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.model.impl.WorkDepModel
import com.norsaro.cpytrade.ui.me.works.WorksDepActivity
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.utils.PhotoUtils
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_upload_work_dep.*

class UploadWorkDepActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(), TextWatcher {

    // Holds the URLs of uploaded attachments; its header view is the tile that opens the video
    // picker.
    val mFileAdapter = UploadImgAdapter(null)

    val mImgAdapter = UploadImgAdapter(null)

    // Ids of the chosen category nodes, in order; uploadWork reads index 0 as the first work type
    // and index 1 as the second, using 0 for any index that is missing.
    private var ipCatagory = ArrayList<Int>()

    override fun getContentId(): Int
        = R.layout.activity_upload_work_dep

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initWidget() {
        // The extra defaults to 0, so only an id above zero means edit mode.
        val workID = intent.getIntExtra(UploadWorkDepActivity.WORKDID, 0)
        if (workID > 0) {
            topLayout.setTitle("编辑作品")
            wg_title.text = "编辑作品"
            wg_submit.text = "修改"
        } else {
            topLayout.setTitle("上传作品")
        }

        initImgRecycle()
        initFileRecycle()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val workID = intent.getIntExtra(UploadWorkDepActivity.WORKDID, 0)
        // getWorkDesc returns at once for ids of 0 or less, so a new upload starts with empty
        // fields.
        getWorkDesc(workID)
    }

    override fun bindEvent() {
        wg_ceri_catager.setOnClickListener {
            // Request code 0 is the one the category branch in onActivityResult handles.
            SelectListActivity.launcher(this, null, 0, "选择IP类别")
        }
        wg_certi_name.addTextChangedListener(this)
        wg_submit.setOnClickListener { uploadWork() }
        mImgAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Only non-empty URLs go to the viewer, together with the tapped position.
                R.id.wg_img -> BrowseImgActivity.launcher(this, mImgAdapter.data.filter { it.length > 0 }, position, true)
                R.id.wg_btn_delete -> {
                    // Removing the last image must disable submit, since an image is required.
                    mImgAdapter.remove(position)
                    clickIsEnable()
                }
            }
        }

        mFileAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.wg_btn_delete -> {
                    mFileAdapter.remove(position)
                    clickIsEnable()
                }
            }
        }
    }


    private fun initFileRecycle() {

        val layout = LayoutInflater.from(this).inflate(R.layout.layout_upload_img, null)
        val ivFlag = layout.findViewById<ImageView>(R.id.wg_iv_flag)
        ivFlag.setImageResource(R.drawable.upload_video)
        layout.setOnClickListener {
            // Remaining slots are 6 minus the current count; with 4 attachments the picker is
            // opened allowing 2 more, and with 6 the limit message is shown instead.
            if (6 - mFileAdapter.data.size > 0) {
                PermissionUtils.permission(PermissionConstants.STORAGE).callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        PhotoUtils.openVideo(this@UploadWorkDepActivity, UploadWorkDepActivity.CHOOSE_FILE, 6 - mFileAdapter.data.size, 1)
                    }

                    override fun onDenied() {

                    }
                }).request()
            } else {
                showInfo("最多选择6个附件")
            }

        }
        wg_recycle_file.layoutManager = GridLayoutManager(this, 3)
        mFileAdapter.setHeaderView(layout)
        // Items can be reordered by dragging the view with this id.
        AdapterUtis.enableDragItem(mFileAdapter, wg_recycle_file, R.id.wg_iv_file_img)
        wg_recycle_file.adapter = mFileAdapter
    }

    private fun initImgRecycle() {

        val layout = LayoutInflater.from(this).inflate(R.layout.layout_upload_img, null)

        layout.setOnClickListener {
            if (6 - mImgAdapter.data.size > 0) {

                PermissionUtils.permission(PermissionConstants.STORAGE).callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        PhotoUtils.openPhoto(this@UploadWorkDepActivity, UploadWorkDepActivity.CHOOSE_IMG, 6 - mImgAdapter.data.size, 2)
                    }

                    override fun onDenied() {

                    }
                }).request()
            } else {
                showInfo("最多选择6张图片")
            }

        }
        wg_recycle_img.layoutManager = GridLayoutManager(this, 3)
        mImgAdapter.setHeaderView(layout)
        // Dragging images changes their order, and uploadWork takes the first image as the cover.
        AdapterUtis.enableDragItem(mImgAdapter, wg_recycle_img, R.id.wg_iv_file_img)
        wg_recycle_img.adapter = mImgAdapter

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the lists and the category stay unchanged.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                UploadWorkDepActivity.CHOOSE_IMG -> {
                    uploadFiles(PhotoUtils.getPickResult(data), CHOOSE_IMG)
                }
                UploadWorkDepActivity.CHOOSE_FILE -> {
                    uploadFiles(PhotoUtils.getPickResult(data), CHOOSE_FILE)
                }
                // IP category chosen in SelectListActivity
                0 -> {
                    // The ids are kept in list order and the label shows the name of the last
                    // node.
                    val nodes: ArrayList<Nodes> = data?.getSerializableExtra("data") as ArrayList<Nodes>
                    // Clearing first makes a new pick replace the earlier category, not add to it.
                    ipCatagory.clear()
                    nodes.forEach { ipCatagory.add(it.id) }

                    wg_ceri_catager.text = nodes.last().name
                    clickIsEnable()
                }


            }
        }
    }


    private fun uploadFiles(urls: ArrayList<String>, requestCode: Int) {
        // Local paths are uploaded under a progress dialog, and the server URLs come back as
        // FileBean items.
        FileModel.getInstance().fileUpload(this, urls, "LOCAL", object : DialogObserver<ArrayList<FileBean>>(this, "处理中...") {

            override fun onSuccess(result: ArrayList<FileBean>?) {
                if (result!!.isNotEmpty()) {
                    when (requestCode) {
                        // New URLs are added after the existing ones; the request code decides
                        // which list receives them.
                        CHOOSE_IMG -> result.forEach { mImgAdapter.addData(it.url) }
                        CHOOSE_FILE ->
                            result.forEach { mFileAdapter.addData(it.url) }
                    }
                }
                // Runs even when the result is empty, so the button reflects the current lists.
                clickIsEnable()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    override fun afterTextChanged(s: Editable?) {
        clickIsEnable()
    }

    private fun clickIsEnable(): Boolean {
        // Needs at least one image, a name that is not blank and a category; for example one
        // image, name "a" and category [3] enable submit, while a name of only spaces disables it.
        val enable = (mImgAdapter.data.size > 0) && (wg_certi_name.text?.isNotBlank() == true) && ipCatagory.isNotEmpty()
        wg_submit.isEnabled = enable
        return enable
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


    private fun getWorkDesc(workID: Int) {
        if (workID <= 0) return
        WorkDepModel.getInstance().getWorksDescById(this, workID, object : DialogObserver<WorkDesc>(this) {
            override fun onSuccess(result: WorkDesc?) {
                if (result == null) return
                val imgs: ArrayList<String> = ArrayList()
                result.imgList.forEach { imgs.add(it.imageAddr) }
                val files: ArrayList<String> = ArrayList()
                result.fileList.forEach { files.add(it.imageAddr) }
                // setNewData replaces the lists, so the loaded work's media are shown in place of
                // any earlier items.
                mImgAdapter.setNewData(imgs)
                mFileAdapter.setNewData(files)

                wg_certi_name.setText(result.workName)
                wg_ceri_catager.text = result.firstWorkTypeName
                // First type then second type are appended in that order, matching the indexes
                // uploadWork reads back.
                ipCatagory.add(result.firstWorkType)
                ipCatagory.add(result.secondWorkType)
                clickIsEnable()

                wg_certi_desc.setText(result.workDesc)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })
    }

    // Sends the current form; workId stays 0 for a new work, and the cover is the first image,
    // which clickIsEnable requires before submit can be pressed.
    fun uploadWork() {
        WorkDepModel.getInstance().uploadWork(
                this,
                workId = intent.getIntExtra(UploadWorkDepActivity.WORKDID, 0),
                workName = wg_certi_name.text.toString(),
                workCover = mImgAdapter.data[0],
                firstWorkType = ipCatagory.getOrElse(0) { 0 },
                secondWorkType = ipCatagory.getOrElse(1) { 0 },
                workDesc = wg_certi_desc.text.toString(),
                fileUrls = mFileAdapter.allPathUrl,
                imgUrls = mImgAdapter.allPathUrl,
                call = object : DialogObserver<String>(this) {
                    override fun onSuccess(result: String?) {
                        // After an edit, the works list screen is opened and this one finishes;
                        // after a new upload, postFinish is called with 500.
                        if (intent.getIntExtra(UploadWorkDepActivity.WORKDID, 0) > 0) {
                            showInfo("修改成功")
                            WorksDepActivity.launcher(this@UploadWorkDepActivity)
                            finish()
                        } else {
                            showInfo("上传成功")
                            postFinish(500)
                        }

                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        showInfo(errorMsg)
                    }

                }
        )
    }

    // WORKDID is the extra key shared by launcher and every read of the id; CHOOSE_IMG and
    // CHOOSE_FILE are request codes kept apart from 0, which the category picker uses.
    companion object {
        const val WORKDID = "workID"
        const val CHOOSE_IMG = 1
        const val CHOOSE_FILE = 2
        /**
         * With the default workID of 0 the screen opens in upload mode.
         */
        fun launcher(fromActivity: Context, workID: Int = 0) {
            val intent: Intent = Intent(fromActivity, UploadWorkDepActivity::class.java)
            intent.putExtra(WORKDID, workID)
            fromActivity.startActivity(intent)
        }
    }
}
