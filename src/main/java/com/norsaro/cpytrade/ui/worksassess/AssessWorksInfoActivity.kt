/*
 * Collects the basic assessment details for a work and submits them: a creation date range,
 * whether the work has income, an income proof image, and editable lists of costs, exposure
 * entries and attachments. When the launch intent carries a positive id, the existing assessment
 * is fetched and fills the form. Picked images go through onActivityResult into uploadFiles, and
 * the request code tells the upload callback which field gets the returned URL. The fields
 * assessId, mIncomeUrl and mItemImgIndex are shared between the callbacks and the final submit,
 * which sends the three adapters' data as JSON strings.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.CostAdapter
import com.norsaro.cpytrade.adapter.FileAdapter
import com.norsaro.cpytrade.adapter.Media02Adapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Accessory
import com.norsaro.cpytrade.bean.AssessInfoDesc
import com.norsaro.cpytrade.bean.Cost
import com.norsaro.cpytrade.bean.Exposure
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.model.impl.AssessModel
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.ui.me.works.WorksSelectListActivity
import com.norsaro.cpytrade.utils.PhotoUtils
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.ItemInputView
import com.norsaro.cpytrade.widget.ListFootView
import com.google.gson.Gson
import com.selnora.common.base.IBaseContract
import com.selnora.common.base.ViewManager
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_assess_works_info.*
import java.text.SimpleDateFormat
import java.util.Calendar

class AssessWorksInfoActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    /**曝光数据列表 */
    private val mMediaAdapter: Media02Adapter by lazy { Media02Adapter(arrayListOf(Exposure("", "")))}
    /**附件数据列表 */
    private val mFileAdapter: FileAdapter by lazy {FileAdapter(arrayListOf(Accessory("", "")))}
    /**成本构成数据列表 */
    private val mCostAdapter: CostAdapter by lazy {CostAdapter(arrayListOf(Cost("人力成本", ""),Cost("物资投入", ""),Cost("损耗成本", "")))}
    /**
     * Set only when an income image upload succeeds; submitAssess sends an empty string while it
     * is null.
     */
    private var mIncomeUrl: String? = null

    //评估id
    var assessId:Int = 0

    /**正在选择图片的附件位置 */
    private var mItemImgIndex: Int = 0

    companion object {
        /**
         * Request code for the income proof picker; it is also passed to uploadFiles as the action
         * that picks the callback branch.
         */
        private val CHOOSE_IMG_INCOME: Int = 1

        /**
         * Request code for an attachment row's image; the row is identified by mItemImgIndex.
         */
        private val CHOOSE_IMG_FILE: Int = 2

        /**
         * A missing id makes initData read 0 and skip loading, so the screen starts as a new
         * assessment; worksId is read again only when submitting.
         */
        fun launcher(fromActivity: Context?, integer: Int? = null,worksId:Int) {
            val intent = Intent(fromActivity, AssessWorksInfoActivity::class.java).apply {
                putExtra("id",integer)
                putExtra("worksId",worksId)
            }
            // A null context starts nothing.
            fromActivity?.startActivity(intent)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_assess_works_info
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        // No presenter is used; network calls go straight through the model singletons with
        // DialogObserver callbacks.
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        assessId = intent.getIntExtra("id",0)
        // Only a positive id triggers the detail request; otherwise the adapters keep their
        // default placeholder rows.
        if (assessId>0){
            getAssessInfo(assessId)
        }
    }

    override fun initWidget() {
        topLayout.setTitle("作品基本信息")
        initRecycle()
    }

    override fun bindEvent() {
        wg_awi_start_time.setOnClickListener {
            // Starts the two-step picker: the first pick sets the start date and the second
            // appends the end date.
            timePickSelect("创作起始时间",false,wg_awi_start_time)
        }

        wg_awi_income_img.setOnClickListener {
            PhotoUtils.openPhoto(this,CHOOSE_IMG_INCOME,1,1)
        }

        // The income bar is visible only while the off button is checked, and submitAssess maps
        // that same button to isIncome 0.
        wg_awi_rg_income.setOnCheckedChangeListener { group, checkedId ->
            wg_income_bar.visibility = if(checkedId == R.id.wg_awi_tv_off) View.VISIBLE else View.GONE
        }

        // Cost rows can be deleted with no minimum, unlike the exposure and attachment lists
        // below.
        mCostAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.wg_dync_del -> {
                    mCostAdapter.remove(position)
                }
            }
        }

        mMediaAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.wg_dync_del -> {
                    mMediaAdapter.remove(position)
                    // When one row or none is left after the removal, switchEditStatus(true) is
                    // called on the adapter.
                    if (adapter.data.size <= 1) mMediaAdapter.switchEditStatus(true)
                }
            }
        }

        mFileAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.wg_delete -> {
                    mFileAdapter.remove(position)
                    if (adapter.data.size <= 1) mFileAdapter.switchEditStatus(true)
                }

                R.id.wg_img -> {
                    // The position is saved before the picker opens, because the uploaded URL
                    // comes back later through onActivityResult and the upload callback.
                    mItemImgIndex = position
                    PhotoUtils.openPhoto(this,CHOOSE_IMG_FILE,1,1)
                }
            }
        }

        // The next button is enabled only once the field contains "-", which happens after the end
        // date is appended or a loaded range is shown. Nothing here disables it again.
        wg_awi_start_time.editText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (wg_awi_start_time.text.contains("-")){
                    wg_btn_next.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        wg_btn_next.setOnClickListener {
            //保存数据
            submitAssess(assessId,intent.getIntExtra("worksId",0));
        }
    }


    /**
     * Each pick opens a new picker. For example, picking 2020/03/05 and then 2021/01/10 gives
     * "2020/03/05-2021/01/10". If the second picker is dismissed, the field keeps only the start
     * date with no "-".
     */
    fun timePickSelect(title: String, isFinish: Boolean = false, view: ItemInputView) {
        val pvTime = TimePickerBuilder(this,
                OnTimeSelectListener { date, v ->
                    val sdf = SimpleDateFormat("yyyy/MM/dd")
                    if (!isFinish) {
                        // The end picker is built before the start text is written, but it only
                        // calls back after the user picks, so by then the start date is already in
                        // the view.
                        timePickSelect(title = "请选择结束日期", isFinish = true,view = view)
                        view.text = sdf.format(date)
                    } else {
                        view.text = StringBuilder().append(view.text.toString().trim()).append("-").append(sdf.format(date)).toString()
                    }
                }).apply {
            setTitleText(title)
            // Shows year, month and day columns only.
            setType(booleanArrayOf(true, true, true, false, false, false))
            val mCal = Calendar.getInstance()
            // Calendar months start at 0, so this lower bound is 1950-02-01; the upper bound is
            // the current time.
            mCal.set(1950, 1, 1)
            setRangDate(mCal, Calendar.getInstance())
        }.build()
        pvTime.show()
    }

    //初始化recycler
    private fun initRecycle() {
        //曝光数据
        val footView =  ListFootView(this, null)
        // The left footer action appends a blank exposure row.
        footView.setLeftClickListener { mMediaAdapter.addData(Exposure("","")) }
        footView.setRightClickListener {
            // A false return from the toggle shows a toast instead of changing state.
            val b = mMediaAdapter.switchEditStatus()
            if (!b) ToastUtils.showShort("最少一个,不可编辑")
        }
        mMediaAdapter.setFooterView(footView)
        wg_media_list.layoutManager = LinearLayoutManager(this)
        wg_media_list.adapter = mMediaAdapter
        // Rows are dragged by their R.id.wg_sort handle; the attachment list below gets no drag
        // support.
        AdapterUtis.enableDragItem(mMediaAdapter,wg_media_list,R.id.wg_sort,false)

        //成本数据
        val footView01 =  ListFootView(this, null)
        footView01.setLeftClickListener { mCostAdapter.addData(Cost("","")) }
        footView01.setRightClickListener {
            // The cost toggle's return value is ignored, so no toast is shown for this list.
            mCostAdapter.switchEditStatus()
        }
        mCostAdapter.setFooterView(footView01)
        wg_cost_list.layoutManager = LinearLayoutManager(this)
        wg_cost_list.adapter = mCostAdapter
        AdapterUtis.enableDragItem(mCostAdapter,wg_cost_list,R.id.wg_sort,false)

        //附件数据
        val footView03 =  ListFootView(this, null)
        footView03.setLeftClickListener { mFileAdapter.addData(Accessory("","")) }
        footView03.setRightClickListener {
            val b = mFileAdapter.switchEditStatus()
            if (!b) ToastUtils.showShort("最少一个,不可编辑")
        }
        mFileAdapter.setFooterView(footView03)
        wg_file_list.layoutManager = LinearLayoutManager(this)
        wg_file_list.adapter = mFileAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and both request codes take the same upload path.
        if (Activity.RESULT_OK == resultCode) {
            when(requestCode) {
                CHOOSE_IMG_INCOME -> uploadFiles(PhotoUtils.getPickResult(data),requestCode)
                CHOOSE_IMG_FILE -> uploadFiles(PhotoUtils.getPickResult(data),requestCode)
            }
        }
    }

    /**
     * Uploads the picked paths with the "LOCAL" argument; only the first returned FileBean is
     * used.
     */
    private fun uploadFiles(urls: ArrayList<String>,action :Int) {
        FileModel.getInstance().fileUpload(this,
                urls, "LOCAL", object : DialogObserver<ArrayList<FileBean>>(this@AssessWorksInfoActivity, "处理中...") {
            override fun onSuccess(result: ArrayList<FileBean>?) {

                when(action){
                    CHOOSE_IMG_INCOME ->{
                        // A null result leaves mIncomeUrl null, so the image loader is given null.
                        mIncomeUrl = result?.get(0)?.url
                        ImageLoadUtil.getInstance().loadRoundImg(this@AssessWorksInfoActivity,wg_awi_income_img,mIncomeUrl,SizeUtils.dp2px(2f))
                    }
                    CHOOSE_IMG_FILE ->{
                        // Writes the URL into the row saved in mItemImgIndex and refreshes only
                        // that row.
                        val item: Accessory? = mFileAdapter.getItem(mItemImgIndex)
                        item?.accessoryUrl = result?.get(0)?.url.toString()
                        mFileAdapter.notifyItemChanged(mItemImgIndex)
                    }
                }


            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    fun submitAssess(integer: Int? = null,workId:Int){

        // The picker's dates use "/" and joins them with "-". For example, "2020/03/05-2021/01/10"
        // splits into the start and end, and any missing part is sent as "".
        val timeSlot = wg_awi_start_time.text.split("-")
        // The off button means 0 and any other checked state means 1, matching loadDataView.
        val isIncome = if (wg_awi_rg_income.checkedRadioButtonId == R.id.wg_awi_tv_off) 0 else 1

        AssessModel.getInstance().saveWorksAssessInfo(this,
                integer,
                workId,
                timeSlot.getOrNull(0) ?:"",
                timeSlot.getOrNull(1) ?:"",
                isIncome,
                wg_awi_income.text.toString(),
                mIncomeUrl ?:"",
                Gson().toJson(mCostAdapter.data),
                Gson().toJson(mFileAdapter.data),
                Gson().toJson(mMediaAdapter.data),object :DialogObserver<Int>(this@AssessWorksInfoActivity){

            override fun onSuccess(result: Int?) {
                // Stores the returned id before opening the confirmation screen with it, then
                // closes WorksSelectListActivity through ViewManager. This activity itself is not
                // finished here.
                result?.let { this@AssessWorksInfoActivity.assessId = it }
                SureAssessActivity.launcher(this@AssessWorksInfoActivity,result)
                ViewManager.getInstance().finishActivity(WorksSelectListActivity::class.java)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })

    }

    //根据id获取评估详情
    private fun getAssessInfo(assessId:Int) {
        // On success the response fills the form; on failure only the error message is shown.
        AssessModel.getInstance().getWorksAssessDetail(this, assessId, object :DialogObserver<AssessInfoDesc>(this@AssessWorksInfoActivity){
            override fun onSuccess(result: AssessInfoDesc?) {
                loadDataView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })
    }

    private fun loadDataView(data : AssessInfoDesc?){
        // A null response changes nothing.
        data?.apply {
            // Takes the id from the response, so a later submit uses the server's id.
            this@AssessWorksInfoActivity.assessId = data.id
            wg_awi_start_time.text = "${completeDateBegin}-${completeDateEnd}"
            // Replaces each list's data, including the placeholder and default cost rows.
            mCostAdapter.setNewData(costList)
            mMediaAdapter.setNewData(exposureList)
            mFileAdapter.setNewData(accessoryList)
            // isIncome 0 checks the off button, which also shows the income bar through the
            // listener set in bindEvent.
            wg_awi_rg_income.check(if (data.isIncome == 0) R.id.wg_awi_tv_off else R.id.wg_awi_tv_on)
            wg_awi_income.text = incomeMoney.toString()
            // Only the image view is loaded from incomeProve.
            ImageLoadUtil.getInstance().loadRoundImg(this@AssessWorksInfoActivity, wg_awi_income_img, incomeProve, SizeUtils.dp2px(2f))
        }

    }
}
