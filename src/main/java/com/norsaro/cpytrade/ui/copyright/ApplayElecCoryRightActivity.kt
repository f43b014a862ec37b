package com.norsaro.cpytrade.ui.copyright

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.provider.DocumentFile
import android.support.v7.widget.GridLayoutManager
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.UploadImgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.ui.copyright.contract.ApplayElecContract
import com.norsaro.cpytrade.ui.copyright.presenter.ApplayElecPresenter
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.utils.PhotoUtils
import com.norsaro.cpytrade.utils.Util
import com.norsaro.cpytrade.utils.constant.SelectListDataType
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.ItemInputView
import com.norsaro.cpytrade.widget.dialog.ItemSelectBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.selnora.common.utils.Utils
import kotlinx.android.synthetic.main.activity_applay_elec_cory_right.*
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Acts as the View for ApplayElecPresenter. Presenter callbacks (loadAuthorData,
 * loadCopyrightData, loadUploadFileSuc, commitElecSuc) fill the widgets and formParams.
 */
class ApplayElecCoryRightActivity : BaseTradeActivity<ApplayElecContract.Presenter, ApplayElecContract.View>(), ApplayElecContract.View {
    override fun initPresenter(): ApplayElecContract.Presenter = ApplayElecPresenter(this)

    override fun getContentId(): Int = R.layout.activity_applay_elec_cory_right

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The author name is always requested. If it fails, loadAuthorDataFaile closes the screen,
        // so the form cannot be used without it.
        mPresenter?.getAuthorData()

        // An id of 0 (also the default when the extra is missing) means a new filing. Any other
        // value loads that record for editing and is later sent as formParams["id"] on commit.
        mCopyId = intent.getIntExtra("id", 0)
        if (mCopyId != 0)
            mPresenter?.getEditCopyrightDat(mCopyId)
    }


    var mCopyId = 0
    override fun initWidget() {
        topLayout.setTitle("申请电子版权登记")

        initImgRecycle()

    }

    override fun bindEvent() {
        wg_at_works_property.setOnClickListener {
            val bar = ItemSelectBar(this)
            // The chosen label is only shown in the widget. It is not written to formParams here.
            bar.setData(arrayListOf("原创", "改编", "翻译", "改编", "汇编", "注释", "整理", "其他"))
                    .itemLinstener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                            wg_at_works_property.setText(adapter.data[i].toString())
                            bar.dismiss()
                        }
                    }).show()

        }

        wg_ar_works_type.setOnClickListener {
            SelectListActivity.launcher(this, null, SelectListDataType.COPYRIGHT_TYPE, "作品类型")
        }

        //点击选择作品完成时间
        wg_at_works_finish_time.setOnClickListener {
            val view = wg_at_works_finish_time
            val startData = Calendar.getInstance()
            // The lower bound is fixed in 1900 and the upper bound is the current moment, so a
            // completion date cannot be in the future.
            startData.set(1900, 1, 1)
            val endData = Calendar.getInstance()
            timePickSelect(view, startData, endData)
        }

        //选择作品状态
        wg_ar_works_status.setOnClickListener {
            val bar = ItemSelectBar(this)
            bar.setData(arrayListOf("未发表", "已发表"))
                    .itemLinstener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                            wg_ar_works_status.setText(adapter.data[i].toString())
                            // Stores the list index as the status: 0 is unpublished, 1 is
                            // published. Only index 1 reveals the publish place and time fields.
                            formParams["publishStatus"] = i
                            wg_ar_works_publish_area.visibility = if (i == 1) View.VISIBLE else View.GONE
                            wg_ar_works_publish_time.visibility = if (i == 1) View.VISIBLE else View.GONE
                            bar.dismiss()
                        }
                    }).show()

        }

        // Child clicks on an item: delete removes that file from the list, and tapping the image
        // opens a viewer over all current entries starting at position i.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.wg_btn_delete) {
                adapter.remove(i)
            }
            if (view.id == R.id.wg_iv_image) {
                val data = mAdapter.data
                BrowseImgActivity.launcher(this, data, i, false)
            }
        }

        //作品完成地区
        wg_ar_finish_area.setOnClickListener {
            // This uses the same request code as the area picker, so onActivityResult treats the
            // result as the completion area.
            SelectListActivity.launcher(this, null, SelectListDataType.INTENT_AREA, "作品完成地区选择")
        }

        //选择作品发表时间
        wg_ar_works_publish_time.setOnClickListener {
            val view = wg_ar_works_publish_time
            // The publish date's lower bound comes from the completion date, so that date must be
            // chosen first.
            if (wg_at_works_finish_time.text.isNullOrBlank()) {
                ToastUtils.showShort("请先选择作品完成时间")
                return@setOnClickListener
            }
            // The pattern matches the one timePickSelect writes. For example, a completion date of
            // "2020-05-01" allows publish dates from 2020-05-01 up to now.
            val date = TimeUtils.string2Date(wg_at_works_finish_time.text.toString(), SimpleDateFormat("yyyy-MM-dd"))
            val startData = Calendar.getInstance()
            startData.time = date
            val endData = Calendar.getInstance()
            timePickSelect(view, startData, endData)
        }

        wg_ar_works_publish_area.setOnClickListener {
            // A separate request code keeps the publish area apart from the completion area in
            // onActivityResult.
            SelectListActivity.launcher(this, null, SelectListDataType.INTENT_AREA, "作品发表地区选择", INTENT_RESQCODE_PUSHAREA)
        }


        wg_ar_commit.setOnClickListener {
            if (mCopyId != 0)
                // Set before validation. If validation fails, the id stays in the map, which is
                // harmless because it is the same value on every attempt.
                formParams["id"] = mCopyId
            // Checks run in a fixed order, and only the first missing item is reported. Publish
            // time and place are not checked here.
            if ((wg_ar_works_name.text.isNullOrBlank())) {
                showInfo("请填写作品名称")
                return@setOnClickListener
            }
            if (mAdapter.allPathUrl.isNullOrEmpty()) {
                showInfo("请上传文件")
                return@setOnClickListener
            }
            if (wg_at_works_finish_time.text.isNullOrBlank()) {
                showInfo("请选择作品完成时间")
                return@setOnClickListener
            }
            if (wg_ar_finish_area.text.isNullOrBlank()) {
                showInfo("请选择完成地点")
                return@setOnClickListener
            }
            if (wg_ar_works_status.text.isNullOrBlank()) {
                showInfo("请选择作品状态")
                return@setOnClickListener
            }
            formParams["workFullName"] = wg_ar_works_name.text
            formParams["creationIntentions"] = wg_works_intent.text
            formParams["creationOriginality"] = wg_works_style.text
            formParams["completeDateEnd"] = wg_at_works_finish_time.text
            formParams["publishDate"] = wg_ar_works_publish_time.text
            // allPathUrl comes from the adapter and is sent as-is as the file URL value.
            formParams["workFileUrl"] = mAdapter.allPathUrl
            mPresenter?.commitElecData(formParams)
        }
    }

    override fun loadAuthorData(data: AuthBean?) {
        // The same real name fills both the author and the owner fields.
        wg_at_author.setText(data?.realname)
        wg_at_guishu.setText(data?.realname)
    }

    override fun loadAuthorDataFaile(err: String?) {
        showInfo(err)
        finish()
    }

    /**
     * 上传文件成功
     */
    override fun loadUploadFileSuc(data: ArrayList<FileBean>?) {
        // Each uploaded file's URL is appended, so the grid grows by the number of files the
        // server returns.
        data?.forEach {
            mAdapter.addData(it.url)
        }
    }

    override fun commitElecSuc(i: Int) {
        // With isPay true the screen just closes. Otherwise the returned id i opens the
        // confirmation screen.
        val isPay = intent.getBooleanExtra("isPay", false)
        if (!isPay)
            ConfirmCopyrightInfoActivity.launcher(this, i, CopyrightListActivity::class.java)
        else finish()
    }


    /**
     * Shared date picker for the completion and publish dates. It shows only year, month and day,
     * and writes the result into view as yyyy-MM-dd.
     */
    fun timePickSelect(view: ItemInputView, startData: Calendar, endData: Calendar) {
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            val format = SimpleDateFormat("yyyy-MM-dd")
            view.setText(format.format(date))
        })
        //年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.setType(booleanArrayOf(true, true, true, false, false, false))
        pvTime.setRangDate(startData, endData)
        pvTime.build().show()

    }

    override fun loadCopyrightData(data: CopyrightItem?) {
        // Stored file URLs are comma-joined. For example, "a,b" becomes two entries, and a value
        // without a comma becomes a one-entry list.
        if (data?.workFileUrl?.contains(",") == true)
            mAdapter.setNewData(data.workFileUrl?.split(","))
        else
            mAdapter.setNewData(arrayListOf(data?.workFileUrl))
        wg_ar_works_name.setText(data?.workFullName)
        // Reads the local type list to map the stored workType code back to its name, file type
        // and format summary, just as a fresh selection would.
        val copyTypeList: ArrayList<Nodes> = GsonUtils.fromJson<ArrayList<Nodes>>(Utils.getJson(this, "copyright_type.json"), object : TypeToken<ArrayList<Nodes>>() {}.type)
        copyTypeList.forEach {
            if (it.code == data?.workType) {
                wg_ar_works_type.setText(it.name)
                formParams.put("workTypeDesc", it.pCode)
                formParams.put("workType", it.code)
                fileType = it.type
                wg_ar_file_summary.setText(Html.fromHtml("文件数量6个以内，大小100M以内。" + it.name + "仅支持<font color='#FF943E'> " + it.summary + "</font> 格式。"
                ))
            }
        }
        wg_ar_finish_area.setText(data?.completeSite)
        wg_at_works_finish_time.setText(data?.completeDateEnd)
        // Only a publishStatus of exactly 0 shows "未发表". Any other value, null included, runs the
        // else block, which fills and reveals the publish fields before returning "已发表".
        wg_ar_works_status.setText(if (data?.publishStatus != null && data?.publishStatus == 0) "未发表" else {
            wg_ar_works_publish_time.setText(data?.publishDate)
            wg_ar_works_publish_area.setText(data?.publishSite)
            wg_ar_works_publish_area.visibility = View.VISIBLE
            wg_ar_works_publish_time.visibility = View.VISIBLE
            "已发表"
        })
        wg_works_intent.setText(data?.creationIntentions)
        wg_works_style.setText(data?.creationOriginality)
        // A null status is stored as 0 in the form.
        formParams["publishStatus"] = data?.publishStatus ?: 0
        // Stored sites are hyphen-joined. For example, "A-B-C" gives country A, province B and
        // city C, and any missing part becomes an empty string.
        val completeSite = data?.completeSite?.split("-")
        formParams["completeCountry"] = completeSite?.getOrNull(0) ?: ""
        formParams["completeProvince"] = completeSite?.getOrNull(1) ?: ""
        formParams["completeCity"] = completeSite?.getOrNull(2)?:""
        val publishSite = data?.publishSite?.split("-")
        formParams["publishCountry"] = publishSite?.getOrNull(0) ?: ""
        formParams["publishProvince"] = publishSite?.getOrNull(1) ?: ""
        formParams["publishCity"] = publishSite?.getOrNull(2) ?: ""
    }

    /**
     * 选择的文件
     */
    private fun initImgRecycle() {
        // The add button is the adapter's header view, not a list item, so it stays first in the
        // grid and does not count in mAdapter.data.
        val addFileview = ImageView(this)
        addFileview.setImageResource(R.drawable.upload_file)
        val layoutParams = ViewGroup.LayoutParams(SizeUtils.dp2px(112f), SizeUtils.dp2px(112f))
        addFileview.layoutParams = layoutParams
        addFileview.setPadding(SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f))
        addFileview.setOnClickListener {
            if (fileType.isNullOrBlank()) ToastUtils.showLong("请先选择文件类型")
            else {
                // Limits the total to six files. With four already added, the chooser is opened
                // for at most two more.
                if (6 - mAdapter.data.size > 0) {
                    openFileByType(fileType, 6 - mAdapter.data.size)
                } else {
                    showInfo("最多选择6个")
                }
            }
        }
        wg_recycle.layoutManager = GridLayoutManager(this, 3)
        mAdapter.headerView = addFileview
        // Lets the user reorder items by dragging the image view, which changes the order of
        // allPathUrl on commit.
        AdapterUtis.enableDragItem(mAdapter, wg_recycle, R.id.wg_iv_image)
        wg_recycle.adapter = mAdapter
    }

    /**
     * Holds the uploaded file URLs. It is created at construction so the event handlers and
     * initImgRecycle can share it.
     */
    val mAdapter = UploadImgAdapter(null)
    /**
     * Shared form state. Pickers, loadCopyrightData and the commit button all write into this map,
     * and a later write to a key replaces the earlier value.
     */
    var formParams: HashMap<String, Any> = hashMapOf()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed picker leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            //作品类别
            SelectListDataType.COPYRIGHT_TYPE -> {
                // The picker's result list uses only its first entry as the type. getOrNull keeps
                // an empty list from throwing.
                val nodesList = data?.getSerializableExtra("data") as ArrayList<Nodes>
                wg_ar_works_type.setText(nodesList?.getOrNull(0)?.name)
                fileType = nodesList?.getOrNull(0)?.type ?: ""
                formParams["workTypeDesc"] = nodesList?.getOrNull(0)?.pCode ?: ""
                formParams["workType"] = nodesList?.getOrNull(0)?.code ?: ""
                wg_ar_file_summary.setText(Html.fromHtml("文件数量6个以内，大小100M以内。" + nodesList?.getOrNull(0)?.name + "仅支持<font color='#FF943E'> " + (nodesList?.getOrNull(0)?.summary) + "</font> 格式。"
                ))
            }

            //作品完成地区
            SelectListDataType.INTENT_AREA -> {
                // The area comes back as an ordered country, province, city list. It is shown
                // joined with "/" and stored as separate fields, with missing levels stored as "".
                mWorksFinshArea = data?.getSerializableExtra("data") as ArrayList<Nodes>
                wg_ar_finish_area.setText(listToString(mWorksFinshArea, "/"))
                formParams["completeCountry"] = mWorksFinshArea?.getOrNull(0)?.name ?: ""
                formParams["completeProvince"] = mWorksFinshArea?.getOrNull(1)?.name ?: ""
                formParams["completeCity"] = mWorksFinshArea?.getOrNull(2)?.name ?: ""
            }


            //作品发表地区
            INTENT_RESQCODE_PUSHAREA -> {
                val pushAreaData = data?.getSerializableExtra("data") as ArrayList<Nodes>
                wg_ar_works_publish_area.setText(listToString(pushAreaData, "/"))
                formParams["publishCountry"] = pushAreaData?.getOrNull(0)?.name ?: ""
                formParams["publishProvince"] = pushAreaData?.getOrNull(1)?.name ?: ""
                formParams["publishCity"] = pushAreaData?.getOrNull(2)?.name ?: ""
            }

            //选择图片
            OPEN_IMAGE -> {
                val list = ArrayList<String>()
                // Each selected item uses its compressed path when one exists, otherwise its
                // original path. The whole batch is then uploaded together.
                val selectMedia = PictureSelector.obtainMultipleResult(data)
                selectMedia.forEach {
                    if (!it.compressPath.isNullOrBlank()) {
                        list.add(it.compressPath)
                    } else {
                        list.add(it.path)
                    }
                }
                mPresenter?.uploadFilestr(list)
            }

            //选择文件
            OPEN_FILE -> {
                // The system file chooser returns one document URI. It is opened as a stream, and
                // its display name is sent with it (or "" if there is none).
                val input = contentResolver.openInputStream(data?.data)
                val documentFile = DocumentFile.fromSingleUri(this, data?.data!!)

                val list = ArrayList<InputStream>().apply {
                    add(input)
                }
                mPresenter?.uploadFile(list, documentFile?.name ?: "")
            }

        }
    }

    /**
     * Kept as a field after the completion-area result arrives, while the publish area is used
     * only locally.
     */
    var mWorksFinshArea: ArrayList<Nodes>? = null


    //选择文件
    var fileType = ""
    /**
     * Image types use the in-app image picker limited to maxNum items. Video and audio use the
     * same picker showing all media, under OPEN_IMAGE, so they share the upload path above. Any
     * other type opens the system file manager filtered by fileType, which returns a single file.
     */
    fun openFileByType(s: String, maxNum: Int) {
        when (s) {
            "image/*" -> PhotoUtils.openFile(this, OPEN_IMAGE, maxNum, PictureMimeType.ofImage())   //选择图片
            "video/*", "audio/*" -> PhotoUtils.openFile(this, OPEN_IMAGE, maxNum, PictureMimeType.ofAll())   //图片视频
            else -> Util.openFileMananger(this, fileType, OPEN_FILE)
        }
    }

    /**
     * 把list转换成用 separator 隔开的字符串
     */
    private fun listToString(data: ArrayList<Nodes>?, separator: String): String {
        // Joins the node names with no trailing separator. For example, [A, B, C] with "/" becomes
        // "A/B/C".
        if (data.isNullOrEmpty()) return ""
        val builder = StringBuilder()
        for (i in 0 until data.size) {
            if (i == data.size - 1) {
                builder.append(data[i].name)
            } else {
                builder.append(data[i].name + separator)
            }
        }
        return builder.toString()
    }


    companion object {
        /**
         * Starts the form. An id of 0 means a new filing. isPay decides whether a successful
         * submit closes the screen or opens the confirmation screen.
         */
        fun launcher(fromActivity: Context?, id: Int = 0, isPay: Boolean = false) {
            fromActivity?.startActivity(Intent(fromActivity, ApplayElecCoryRightActivity::class.java).apply {
                putExtra("id", id)
                putExtra("isPay", isPay)  //为 true 时提交成功后直接关闭页面
            })
        }

        /**
         * Request codes for the media picker and the file chooser. They must differ from each
         * other and from the SelectListDataType codes so the when in onActivityResult picks the
         * right branch.
         */
        const val OPEN_IMAGE = 22    //选择图片
        const val OPEN_FILE = 24     //选择文件

        /**
         * Request code for the publish-area picker. It keeps that result separate from the
         * completion area, which uses SelectListDataType.INTENT_AREA.
         */
        const val INTENT_RESQCODE_PUSHAREA = 110   //作品发表地区选择
    }
}
