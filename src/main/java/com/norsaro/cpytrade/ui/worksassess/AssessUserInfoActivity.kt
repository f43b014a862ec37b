/*
 * Collects an assessor's personal details (name, birthday, education, school, work time) and three
 * editable lists of awards, impact entries and media entries, then submits them in one save call.
 * initWidget wires the title bar and attaches the three adapters to their RecyclerViews, and
 * bindEvent adds the row and field click handlers. initData fetches the real name and, when the
 * launch extra asks for it, the saved record to refill the form. Attaching an award image takes
 * several steps: the tapped row is stored in mItemImgIndex, the picker result arrives in
 * onActivityResult, and uploadFiles writes the returned URL into that row. On save, the lists go
 * out as Gson JSON and a refresh event is posted.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.AwardsAdapter
import com.norsaro.cpytrade.adapter.ImpactAdapter
import com.norsaro.cpytrade.adapter.MediaAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AssessUserInfo
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.Award
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.bean.Influence
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.AssessModel
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.utils.PhotoUtils
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.ItemInputView
import com.norsaro.cpytrade.widget.ListFootView
import com.norsaro.cpytrade.widget.dialog.ItemSelectBar
import com.norsaro.cpytrade.widget.top.TopLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * 名称: 填写评估人个人信息
 */
class AssessUserInfoActivity :
    BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    /**
     * Starts with one blank Award so the screen shows a row to fill; the footer and delete
     * handlers work against this minimum of one row.
     */
    private val mAwardsAdapter: AwardsAdapter by lazy {
        AwardsAdapter(arrayListOf(Award("", "", "")))
    }

    private val mImpactAdapter: ImpactAdapter by lazy {
        // Impact and media rows share the Influence type and differ by the second argument, 1 here
        // and 2 in mMediaAdapter; rows created on this screen keep that value when both lists are
        // merged into one JSON array on save.
        ImpactAdapter(arrayListOf(Influence("", 1, "")))
    }

    private val mMediaAdapter: MediaAdapter by lazy {
        MediaAdapter(arrayListOf(Influence("", 2, "")))
    }


    /**
     * Position of the award row whose image button was last tapped; set before the picker opens
     * and read when the upload returns, so the URL lands on that row.
     */
    private var mItemImgIndex: Int = 0


    companion object {
        /**
         * Forwards isEchoData as an Intent extra, which initData reads to decide whether to load
         * the saved record; a null context returns without starting anything.
         */
        fun launcher(fromActivity: Context?, isEchoData: Boolean = false) {
            if (fromActivity == null) return
            val intent = Intent(fromActivity, AssessUserInfoActivity::class.java)
            intent.putExtra("isEchoData", isEchoData)
            fromActivity?.startActivity(intent)
        }
    }


    override fun getContentId(): Int {
        return R.layout.activity_assess_user_info
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null


    override fun initWidget() {
        // The right slot shows a coloured 保存 label built from HTML; in the listener one fixed id
        // triggers saving and every other id closes the screen.
        topLayout.setTitle("评估人基本信息").setRightImg(0, HtmlCompat.fromHtml("<font color='#ff943e'>保存</font>", HtmlCompat.FROM_HTML_MODE_COMPACT))
            .setClickListener(object : TopLayout.TopClickListener {
                override fun click(id: Int) {
                    when (id) {
                        2131298072 -> {
                            saveAssessUserInfo()
                        }
                        else -> {
                            finish()
                        }
                    }
                }
            })
        initRecycle()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The name field is filled from the account's auth details on every open, whether or not
        // the saved record is echoed.
        this.getUserName()  //获取用户真实信息
        // Only a launch with isEchoData true fetches the earlier record; otherwise each list keeps
        // its single blank row.
        if (intent.getBooleanExtra("isEchoData", false)){
            this.getAssessUserInfo()
        }
    }

    /**
     * Each of the three lists is set up the same way: a footer whose left button appends a blank
     * row of the matching kind and whose right button toggles edit mode, then a vertical layout
     * manager and the adapter on its RecyclerView.
     */
    private fun initRecycle() {
        mAwardsAdapter.apply {
            setFooterView(ListFootView(this@AssessUserInfoActivity, null).apply {
                setLeftClickListener(View.OnClickListener {
                    this@AssessUserInfoActivity.mAwardsAdapter.addData(Award("", "", ""))
                })
                setRightClickListener(View.OnClickListener {
                    // switchEditStatus returns false when it refuses to toggle; the toast then
                    // tells the user at least one row must stay.
                    val cancel = this@AssessUserInfoActivity.mAwardsAdapter.switchEditStatus()
                    if (!cancel) {
                        ToastUtils.showShort("最少一个,不可编辑")
                    }
                })
            })
        }

        findViewById<RecyclerView>(R.id.wg_awards_recycle).let { recyclerView ->
            recyclerView.layoutManager =
                LinearLayoutManager(this@AssessUserInfoActivity)
            recyclerView.adapter = mAwardsAdapter
        }

        mImpactAdapter.apply {
            setFooterView(ListFootView(this@AssessUserInfoActivity, null).apply {
                setLeftClickListener(View.OnClickListener {
                    this@AssessUserInfoActivity.mImpactAdapter.addData(Influence("", 1, ""))
                })
                setRightClickListener(View.OnClickListener {
                    val cancel = this@AssessUserInfoActivity.mImpactAdapter.switchEditStatus()
                    if (!cancel) {
                        ToastUtils.showShort("最少一个,不可编辑")
                    }
                })
            })
        }

        findViewById<RecyclerView>(R.id.wg_effect_recycle).let { recyclerView ->
            recyclerView.layoutManager =
                LinearLayoutManager(this@AssessUserInfoActivity)
            recyclerView.adapter = mImpactAdapter
            // Impact rows can be reordered by dragging the R.id.wg_sort handle; the award list is
            // set up without drag support.
            AdapterUtis.enableDragItem(mImpactAdapter, recyclerView, R.id.wg_sort, false)
        }

        mMediaAdapter.apply {
            setFooterView(ListFootView(this@AssessUserInfoActivity, null).apply {
                setLeftClickListener(View.OnClickListener {
                    this@AssessUserInfoActivity.mMediaAdapter.addData(Influence("", 2, ""))

                })
                setRightClickListener(View.OnClickListener {
                    val cancel = this@AssessUserInfoActivity.mMediaAdapter.switchEditStatus()
                    if (!cancel) {
                        ToastUtils.showShort("最少一个,不可编辑")
                    }
                })
            })
        }

        findViewById<RecyclerView>(R.id.wg_media_recycle).let { recyclerView ->
            recyclerView.layoutManager =
                LinearLayoutManager(this@AssessUserInfoActivity)
            recyclerView.adapter = mMediaAdapter
            AdapterUtis.enableDragItem(mMediaAdapter, recyclerView, R.id.wg_sort, false)
        }

    }

    override fun bindEvent() {
        mAwardsAdapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                val list = adapter!!.data as ArrayList<Any>
                when (view!!.id) {
                    R.id.wg_award_del -> {
                        // After removal, when one or fewer rows remain, switchEditStatus(true) is
                        // called, so deleting from 2 rows down to 1 triggers it.
                        mAwardsAdapter.remove(position)
                        if (adapter.data.size <= 1) {
                            mAwardsAdapter.switchEditStatus(true)
                        }
                    }
                    R.id.wg_award_img -> {
                        // The row is remembered before launching the picker, because the result
                        // comes back later in onActivityResult identified only by request code
                        // 188.
                        mItemImgIndex = position
                        PhotoUtils.openPhoto(this@AssessUserInfoActivity, 188, 1, 1)
                    }
                    else -> {
                    }
                }
            }

        })

        mImpactAdapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {

                val list = adapter!!.data as ArrayList<Any>
                when (view!!.id) {
                    R.id.wg_dync_del -> {
                        // Same rule as awards: once deletion leaves one or fewer impact rows,
                        // switchEditStatus(true) is called on this adapter.
                        mImpactAdapter.remove(position)
                        if (adapter.data.size <= 1) {
                            mImpactAdapter.switchEditStatus(true)
                        }
                    }
                    else -> {
                    }
                }
            }

        })

        mMediaAdapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {

                val list = adapter!!.data as ArrayList<Any>
                when (view!!.id) {
                    R.id.wg_dync_del -> {
                        // Media rows follow the same delete rule, checked against this adapter's
                        // remaining data size.
                        mMediaAdapter.remove(position)
                        if (adapter.data.size <= 1) {
                            mMediaAdapter.switchEditStatus(true)
                        }
                    }
                    else -> {
                    }
                }
            }

        })

        findViewById<ItemInputView>(R.id.wg_aui_birthday).setOnClickListener {
            // The birthday picker range runs from 1 January 1960 to the current moment, so no
            // future date can be chosen.
            timePickSelect(findViewById(R.id.wg_aui_birthday),
                Calendar.getInstance().apply {
                    set(1960, Calendar.JANUARY, 1)
                },
                Calendar.getInstance())
        }

        findViewById<ItemInputView>(R.id.wg_aui_edu).setOnClickListener {
            // Education comes from a fixed list of five levels; the chosen string is copied into
            // the field and the sheet is dismissed.
            val itemSelectBar = ItemSelectBar(this)
            itemSelectBar.setData(arrayListOf("博士", "研究生", "本科", "大专", "中专"))
            itemSelectBar.itemLinstener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View?,
                    position: Int
                ) {

                    findViewById<ItemInputView>(R.id.wg_aui_edu).setText(adapter.data[position] as String)
                    itemSelectBar.dismiss()
                }
            }).show()
        }

        findViewById<ItemInputView>(R.id.wg_aui_work_time).setOnClickListener {
            // Work time is picked from four fixed ranges, written as the chosen text and not as a
            // number.
            val itemSelectBar = ItemSelectBar(this)
            itemSelectBar.setData(arrayListOf("8年以上", "4~8年", "1~3年", "其他"))
            itemSelectBar.itemLinstener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View?,
                    position: Int
                ) {

                    findViewById<ItemInputView>(R.id.wg_aui_work_time).setText(adapter.data[position] as String)
                    itemSelectBar.dismiss()
                }
            }).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // 回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, so a cancelled picker leaves the award row
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 188 matches the request code given to PhotoUtils.openPhoto for award images; the
                // picked paths are uploaded with the same code so the upload callback knows to
                // update an award row.
                188 -> {
                    uploadFiles(PhotoUtils.getPickResult(data), requestCode)
                }
            }
        }
    }

    /**
     * 时间选择器(自定义时间范围)
     * start_data 开始
     * end_data 结束
     */
    fun timePickSelect(view: ItemInputView, start_data: Calendar, end_data: Calendar) {

        // A new picker is built and shown on every tap; the chosen date is formatted as yyyy-MM-dd
        // into the field passed in.
        var pvTime: TimePickerView? = null

        pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                view.setText(sdf.format(date!!))
            }
        }).apply {
            // Only the first three of the six column flags are on, which lines up with the
            // date-only yyyy-MM-dd text written on selection.
            var booleanArray = booleanArrayOf(true, true, true, false, false, false)
            setType(booleanArray)
            setRangDate(start_data, end_data)
        }.build()
        pvTime!!.show()
    }

    /**
     *获取用户真实信息
     */
    private fun getUserName() {

        // Only the name field is set, from AuthBean.realname; if the response is null, null is
        // passed to setText. Failures are shown as a message.
        UserModel.getInstance()
            .getAuthDetails(this, object : DialogObserver<AuthBean>(this) {
                override fun onSuccess(t: AuthBean?) {
                    findViewById<ItemInputView>(R.id.wg_aui_name).setText(t?.realname)
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {

                    showInfo(errorMsg)
                }

            })
    }

    /**
     * 上传图片
     */
    private fun uploadFiles(urls: ArrayList<String>, action_type: Int) {
        // Uploads the picked paths with the "LOCAL" argument while a 处理中 progress dialog is shown.
        FileModel.getInstance()
            .fileUpload(
                this,
                urls,
                "LOCAL",
                object : DialogObserver<ArrayList<FileBean>>(this, "处理中...") {
                    override fun onSuccess(t: ArrayList<FileBean>?) {
                        if (action_type == 188) {
                            // Only the first returned file's URL is used; it is written into
                            // awardsCertUrl of the row at mItemImgIndex, and notifyItemChanged
                            // redraws just that row.
                            val award = mAwardsAdapter.getItem(mItemImgIndex)
                            award?.apply {
                                awardsCertUrl = t?.get(0)?.url.toString()
                            }
                            mAwardsAdapter.notifyItemChanged(mItemImgIndex)
                        }
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        showInfo(errorMsg)
                    }
                }
            )
    }

    /**
     * 保存评估人信息
     */
    private fun saveAssessUserInfo() {
        // Impact rows are added before media rows, so the one influence array keeps that order,
        // with the 1 or 2 type value on each row telling them apart.
        val list = arrayListOf<Influence>()
        list.addAll(mImpactAdapter.data)
        list.addAll(mMediaAdapter.data)
        // Field values are read as text only at save time; nothing here checks them before
        // sending.
        val name = findViewById<ItemInputView>(R.id.wg_aui_name).text.toString()
        val birthday = findViewById<ItemInputView>(R.id.wg_aui_birthday).text.toString()
        val edu = findViewById<ItemInputView>(R.id.wg_aui_edu).text.toString()
        val school = findViewById<ItemInputView>(R.id.wg_aui_school).text.toString()
        val workTime = findViewById<ItemInputView>(R.id.wg_aui_work_time).text.toString()
        val gson = Gson()
        // Awards and influences travel as JSON strings built by a default Gson instance, alongside
        // the plain string fields.
        val awardJson = gson.toJson(mAwardsAdapter.data)
        val influenceJson = gson.toJson(list)
        AssessModel.getInstance()
            .saveWorksAssessUser(
                this,
                name,
                birthday,
                edu,
                school,
                workTime,
                awardJson,
                influenceJson,
                object : DialogObserver<String>(this) {
                    override fun onSuccess(t: String?) {
                        showInfo("保存成功")
                        // The refresh event carries an empty string payload and is posted before
                        // postFinish, while this screen still exists.
                        EventBus.getDefault().post(Event(EventCode.REFRESHDATAUSER, ""))
                        postFinish(300L)
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        showInfo(errorMsg)
                    }
                })
    }

    /**
     * 回显数据
     */
    private fun getAssessUserInfo(){
        // Refills the form from the saved record; the name is not set here because getUserName
        // fills it.
        AssessModel.getInstance()
            .getWorksAssessUserDetail(this, object :DialogObserver<AssessUserInfo>(this){
                override fun onSuccess(t: AssessUserInfo?) {
                    // A null record leaves the form as initialised, with its blank starter rows.
                    t?.let {
                        findViewById<ItemInputView>(R.id.wg_aui_birthday).setText(it.birthday)
                        findViewById<ItemInputView>(R.id.wg_aui_edu).setText(it.education)
                        findViewById<ItemInputView>(R.id.wg_aui_school).setText(it.school)
                        findViewById<ItemInputView>(R.id.wg_aui_work_time).setText(it.workExperience)
                        // setNewData replaces each list wholesale, including the blank starter
                        // row; mediaInfluenceList goes to the media adapter and
                        // publicInfluenceList to the impact adapter.
                        mAwardsAdapter.setNewData(it.awardsRecordsList)
                        mMediaAdapter.setNewData(it.mediaInfluenceList)
                        mImpactAdapter.setNewData(it.publicInfluenceList)
                    }
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    showInfo(errorMsg)
                }

            })
    }
}
