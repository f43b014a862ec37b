/*
 * Drives a screen for publishing or editing a work listing. Through the presenter it loads the
 * work details, the commission rate and the promotion options, and also the existing listing when
 * the intent carries a positive lankId; the view callbacks then fill the UI. The user picks one of
 * four trade modes, and each mode's content view is created once and swapped into a single frame
 * that also sets whether publish is enabled. On publish, the active view's values are merged with
 * the intent ids, the video id, the serialized entries, the description and the file-visibility
 * flag, then sent through the presenter.
 */
package com.norsaro.cpytrade.ui.ip.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.AddIpDyncAdapter
import com.norsaro.cpytrade.adapter.UploadImgAdapter
import com.norsaro.cpytrade.base.BaseTradeFragment
import com.norsaro.cpytrade.bean.DyncIp
import com.norsaro.cpytrade.bean.EditIP
import com.norsaro.cpytrade.bean.IpDetail1
import com.norsaro.cpytrade.bean.Promotion
import com.norsaro.cpytrade.bean.TradeRateBean
import com.norsaro.cpytrade.bean.WorkDesc
import com.norsaro.cpytrade.ui.ip.PublishIPActivity
import com.norsaro.cpytrade.ui.ip.contract.PublishIpContract
import com.norsaro.cpytrade.ui.ip.presenter.PublishIpPresenter
import com.norsaro.cpytrade.utils.PhotoUtils
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.content.AuthorContent
import com.norsaro.cpytrade.widget.content.FreePriceContent
import com.norsaro.cpytrade.widget.content.JingPaiContent
import com.norsaro.cpytrade.widget.content.PriceContent
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RImageView
import com.selnora.common.utils.loadimg.ImageLoadUtil

class PublishIpFragment :
    BaseTradeFragment<PublishIpContract.Presenter, PublishIpContract.View>(), PublishIpContract.View {


    //选择视频
    var selectVidePath: String? = null
    /**
     * Starts with two empty DyncIp rows, so a new listing shows two blank dynamic entries before
     * anything is loaded; loadWorkData and setData replace this list.
     */
    internal val mDyncAdapter = AddIpDyncAdapter(
        arrayListOf(
            DyncIp(null, null),
            DyncIp(null, null)
        )
    )
    /**
     * Read-only preview grid of the work's file images, filled by loadWorkInfoView.
     */
    val mFileAdapter = UploadImgAdapter(null)
    /**
     * The mode button currently selected. It stays null until the first switchModel call and
     * decides which content view the publish handler reads.
     */
    var currentSelect: View? = null

    /**
     * Mode content views are created lazily by the layoutX helpers and then reused. Switching
     * modes detaches a view but keeps its object, so values entered in it are still there when the
     * user switches back.
     */
    var priceContent: PriceContent? = null

    var jingPaiContent: JingPaiContent? = null

    var authorContent: AuthorContent? = null

    var freePriceContent: FreePriceContent? = null

    override fun getContentLayout(): Int {
        return R.layout.fragment_publish_ip_one
    }

    override fun initSetContentBefore() {

    }

    override fun initPresenter(): PublishIpContract.Presenter {
        // Uses context!!, so the fragment must be attached when the base class asks for the
        // presenter.
        return PublishIpPresenter(context!!)
    }

    /**
     * 服务佣金比例
     */
    var tradeRateBean: TradeRateBean? = null

    /**
     * 上传视频
     */
    var videoId: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        // A missing workId extra falls back to 0, and that 0 is sent as the id.
        mPresenter?.getWorkDescById(activity?.intent?.getIntExtra("workId", 0) ?: 0)
    }

    override fun initWidget() {
        val btnPirce = requireView().findViewById<TextView>(R.id.wg_btn_price)
        // Selects price mode before anything is loaded. loadWorkData may later switch to the
        // stored mode.
        switchModel(btnPirce)
        initRecycle()
        mPresenter?.getTradeRate()
        mPresenter?.getCheapData()
        // A positive lankId means an existing listing is being edited, so its data is fetched. The
        // fetch passes workId, not lankId, and the result arrives in loadWorkData.
        if ((activity?.intent?.getIntExtra("lankId", 0) ?: 0) > 0) {
            mPresenter?.getIPDataByID(activity?.intent?.getIntExtra("workId", 0) ?: 0)
        }
        //监听键盘关闭与开启
        KeyboardUtils.registerSoftInputChangedListener(activity!!) { height ->
            val mScroll = requireView().findViewById<ConstraintLayout>(R.id.wg_scroll)
            mScroll?.run {
                val mEdit = requireView().findViewById<REditText>(R.id.wg_ip_info)
                if (!mEdit.isFocused) {
                    requireView().findViewById<ConstraintLayout>(R.id.wg_scroll)
                        .offsetTopAndBottom(-height)
                }
            }
        }
    }

    override fun bindEvent() {
        // Only the delete control inside a row reacts. It drops that row from the adapter, and so
        // from the dynList sent on publish.
        mDyncAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.wg_dync_del) {
                mDyncAdapter.remove(position)
            }
        }
        requireView().findViewById<TextView>(R.id.wg_btn_author).setOnClickListener { switchModel(it) }
        requireView().findViewById<TextView>(R.id.wg_btn_jingpai).setOnClickListener { switchModel(it) }
        requireView().findViewById<TextView>(R.id.wg_btn_free_price).setOnClickListener { switchModel(it) }
        requireView().findViewById<TextView>(R.id.wg_btn_price).setOnClickListener { switchModel(it) }
        // The chosen radio button sets the file grid's visibility, and the publish handler reads
        // that visibility back as the isShowWorkFile flag.
        requireView().findViewById<RadioGroup>(R.id.wg_rg_file)
            .setOnCheckedChangeListener { group, checkedId ->
                val shouFileRecycle = requireView().findViewById<RecyclerView>(R.id.wg_recycle_file)
                shouFileRecycle.visibility = if (checkedId == R.id.wg_rb_show) View.VISIBLE else View.GONE
            }
        // Flips the button's selected state, swaps its label between two fixed strings and toggles
        // the adapter's edit status, so each tap alternates the two states.
        requireView().findViewById<TextView>(R.id.wg_btn_edit).setOnClickListener {
            val btnEdit = requireView().findViewById<TextView>(R.id.wg_btn_edit)
            btnEdit.run {
                isSelected = !requireView().findViewById<TextView>(R.id.wg_btn_edit).isSelected
                text = if (requireView().findViewById<TextView>(R.id.wg_btn_edit).isSelected)
                    "\u8c03\u6574\u5b8c\u6210" else "\u8c03\u6574\u52a8\u6001"
                mDyncAdapter.switchEditStatus()
            }
        }
        // Appends one blank entry to the end of the dynamic list.
        requireView().findViewById<TextView>(R.id.wg_btn_add).setOnClickListener { mDyncAdapter.addData(DyncIp(null, null)) }
        requireView().findViewById<RImageView>(R.id.wg_upload_video).setOnClickListener {
            // The video picker opens only after storage permission is granted. If permission is
            // denied, nothing happens.
            PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.STORAGE)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        PhotoUtils.openVideo(this@PublishIpFragment, CHOOSE_VIDEO)
                    }

                    override fun onDenied() {

                    }
                })
                .request()
        }
        requireView().findViewById<Button>(R.id.wg_publish).setOnClickListener {
            // Picks the values of the active mode's content view. The else branch covers
            // free-price mode and also a null currentSelect; a view that was never created yields
            // null.
            val paramsFloat: HashMap<String, Any>? =
                when (currentSelect?.id) {
                    R.id.wg_btn_price -> priceContent?.getAllValues()
                    R.id.wg_btn_jingpai -> jingPaiContent?.getAllValues()
                    R.id.wg_btn_author -> authorContent?.getAllValues()
                    else -> freePriceContent?.getAllValues()
                }
            // getIntExtra gives 0 when an extra is absent, so workId and id are always put into
            // the map, with 0 as the default.
            activity?.intent?.getIntExtra("workId", 0)?.let { paramsFloat?.put("workId", it) }
            activity?.intent?.getIntExtra("lankId", 0)?.let { paramsFloat?.put("id", it) }
            // coverVideo is added only when a video id is set, either from an upload or from the
            // address loaded in loadWorkData.
            videoId?.let { paramsFloat?.put("coverVideo", it) }
            // Entries are sent as a JSON string in their current on-screen order, which includes
            // any reordering done by dragging.
            paramsFloat?.put("dynList", Gson().toJson(mDyncAdapter.data))
            val editText = requireView().findViewById<REditText>(R.id.wg_ip_info)
            paramsFloat?.put("briefDesc", editText.text.toString())
            val fileListVisible = requireView().findViewById<RecyclerView>(R.id.wg_recycle_file).visibility
            // Sends 1 when the file grid is visible and 0 when it is hidden.
            paramsFloat?.put("isShowWorkFile", if (fileListVisible == View.VISIBLE) 1 else 0)
            mPresenter?.sendWork(paramsFloat!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the video request code with an OK result is handled. Only the first selected item
        // is used, and its path is kept so uploadVideoSuc can show it as the thumbnail.
        if (resultCode == Activity.RESULT_OK && CHOOSE_VIDEO == requestCode) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            selectVidePath = selectList.get(0).path
            // Asks the presenter for an upload credential for the chosen file. The resulting id
            // reaches the fragment through uploadVideoSuc.
            mPresenter?.getUploadVideoCert(selectVidePath)
        }
    }

    private fun initRecycle() {
        /** 初始化列表 */
        val lay = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val ipRecycle = requireView().findViewById<RecyclerView>(R.id.wg_ip_recycle)
        ipRecycle.layoutManager = lay
        // With stackFromEnd set, the list lays out from the bottom, so a short list sits against
        // the lower edge.
        lay.stackFromEnd = true
        val ipRecycle2 = requireView().findViewById<RecyclerView>(R.id.wg_ip_recycle)
        ipRecycle2.adapter = mDyncAdapter
        val mDyncAdapterss = mDyncAdapter as BaseItemDraggableAdapter<DyncIp, BaseViewHolder>
        val ipRecycles = requireView().findViewById<RecyclerView>(R.id.wg_ip_recycle)
        // Enables drag-to-reorder of entries by the wg_sort handle inside each row.
        AdapterUtis.enableDragItem(mDyncAdapterss, ipRecycles, R.id.wg_sort, false)
        val shouFileRecycle = requireView().findViewById<RecyclerView>(R.id.wg_recycle_file)
        // Shows file previews three per row, and enableDel is turned off for this grid.
        shouFileRecycle.layoutManager = GridLayoutManager(context, 3)
        mFileAdapter.enableDel = false
        val fileList2 = requireView().findViewById<RecyclerView>(R.id.wg_recycle_file)
        fileList2.adapter = mFileAdapter
    }

    override fun loadCheapData(talks: ArrayList<Promotion>?) {
        // Does nothing if the price view has not been created yet.
        priceContent?.setChapData(talks)
    }

    override fun loadWorkData(result: EditIP?) {
        //设置模块
        when (result?.ipDetail_2?.tranMode) {
            0 -> {
                val pirce = requireView().findViewById<TextView>(R.id.wg_btn_price)
                switchModel(pirce)
                //价格模式
                priceContent?.setPrice(result!!.ipDetail_2.latestPrice)
                val promId = result!!.ipDetail_2.pmtSetMealId
                // A pmtSetMealId above 0 turns the promotion on with that id. For example, 0 gives
                // setProm(false, 0).
                priceContent?.setProm(promId > 0, promId)
                priceContent?.setIsTransfer(result.ipDetail_2.isTransfer)
            }
            1 -> {
                val jingpai = requireView().findViewById<TextView>(R.id.wg_btn_jingpai)
                switchModel(jingpai)
                jingPaiContent?.setData(result!!.ipDetail_2)
                jingPaiContent?.setIsTransfer(result!!.ipDetail_2.isTransfer)
            }
            2 -> {
                val author = requireView().findViewById<TextView>(R.id.wg_btn_author)
                switchModel(author)
                authorContent?.setData(result!!.ipDetail_2)
            }
            3 ->{
                val free = requireView().findViewById<TextView>(R.id.wg_btn_free_price)
                switchModel(free)
                freePriceContent?.setIsTransfer(result!!.ipDetail_2.isTransfer)
            }
        }
        val infoEdit = requireView().findViewById<REditText>(R.id.wg_ip_info)
        infoEdit.setText(result?.ipDetail_1?.briefDesc)
        //加载视频
        selectVidePath = result?.ipDetail_1?.videoUrl
        uploadVideoSuc(result?.ipDetail_1?.videoAddr)
        /** 加载动态 */
        mDyncAdapter.setNewData(result?.ipDetail_1?.landmarkDynList)
    }

    override fun sendWorkSuc() {
        /** 发送成功 */
        showInfo("发布成功")
        // Publishing ends the screen by finishing the host activity.
        activity?.finish()

    }

    override fun loadWorkInfoView(data: WorkDesc?) {
        /** 信息预览 */
        val imgs = ArrayList<String>()
        // A null data or a null fileList leaves imgs empty, which clears the preview grid.
        if (data != null) {
            val fileList = data.fileList
            if (fileList != null) {
                for (img in fileList) {
                    imgs.add(img.imageAddr)
                }
            }
        }
        mFileAdapter.setNewData(imgs)
    }

    override fun loadTradeRate(result: TradeRateBean?) {
        // The bean is kept so layoutJinPai can pass marginRatio whenever auction mode is shown.
        // For example, a tradeProceRate of 5 puts "5%" into the commission text.
        tradeRateBean = result
        val chapTv = requireView().findViewById<TextView>(R.id.wg_pio_proce_price)
        chapTv.text = "成交价需扣除${result?.tradeProceRate}%的服务佣金"
    }



    override fun uploadVideoSuc(videoId: String?) {
        this.videoId = videoId
        (activity as PublishIPActivity).runOnUiThread {
            ImageLoadUtil.getInstance().loadRoundImg(
                context!!,
                requireView().findViewById(R.id.wg_upload_video),
                selectVidePath,
                SizeUtils.dp2px(2f)
            )
        }
    }

    override fun showInfo(info: String?) {
        ToastUtils.showShort(info)
    }

    private fun switchModel(view: View) {
        // Reselecting the active mode is ignored, so its content view is not rebuilt.
        if (view == currentSelect) {
            return
        }
        // On the first call currentSelect is seeded with the price button so that the deselect
        // step below has a target. For example, the first call with the price button deselects it
        // and then selects it again.
        if (currentSelect == null) {
            currentSelect = requireView().findViewById<TextView>(R.id.wg_btn_price)
        }
        currentSelect?.isSelected = false
        view.isSelected = true
        // Only one content view sits in the frame at a time.
        requireView().findViewById<FrameLayout>(R.id.wg_content).removeAllViews()

        when (view.id) {
            R.id.wg_btn_price -> {
                //价格模式
                requireView().findViewById<FrameLayout>(R.id.wg_content).addView(layoutPrice())
                val publish = requireView().findViewById<Button>(R.id.wg_publish)
                // Publish is enabled only if the price text is non-empty. A view that does not
                // exist yet counts as empty.
                publish.isEnabled = priceContent?.price?.isNotEmpty() ?: false
            }
            R.id.wg_btn_jingpai -> {
                //竞拍模式
                requireView().findViewById<FrameLayout>(R.id.wg_content).addView(layoutJinPai())
                val publish = requireView().findViewById<Button>(R.id.wg_publish)
                publish.isEnabled = jingPaiContent?.isContentFinish() ?: false
            }
            R.id.wg_btn_author -> {
                //版权模式
                requireView().findViewById<FrameLayout>(R.id.wg_content).addView(layoutAuthor())
                val publish = requireView().findViewById<Button>(R.id.wg_publish)
                publish.isEnabled = authorContent?.getAuthPrice() != null
            }
            R.id.wg_btn_free_price ->{
                //免费
                requireView().findViewById<FrameLayout>(R.id.wg_content).addView(layoutFreePrice())
                val publish = requireView().findViewById<Button>(R.id.wg_publish)
                // Free mode needs no input, so publish is always enabled.
                publish.isEnabled = true
            }
        }
        currentSelect = view
    }

    private fun layoutPrice(): View? {
        if (priceContent == null) {
            priceContent = PriceContent(context, null)
            // The publish button is handed to each content view once, when the view is created.
            priceContent?.bingView(requireView().findViewById<Button>(R.id.wg_publish))
        }
        return priceContent
    }

    private fun layoutJinPai(): View? {
        if (jingPaiContent == null) {
            jingPaiContent = JingPaiContent(context, null)
            jingPaiContent?.bingView(requireView().findViewById<Button>(R.id.wg_publish))
        }
        // Runs on every switch to auction mode, so a rate that arrived after the first visit is
        // passed on the next visit.
        jingPaiContent?.setRate(tradeRateBean?.marginRatio)
        return jingPaiContent
    }

    private fun layoutAuthor(): View? {
        if (authorContent == null) {
            authorContent = AuthorContent(context!!, null)
            authorContent?.bingView(requireView().findViewById<Button>(R.id.wg_publish))
        }
        return authorContent
    }

    private fun layoutFreePrice(): View? {
        if (freePriceContent == null) {
            // Unlike the other content views, this one is not given the publish button.
            freePriceContent = FreePriceContent(context!!, null)
        }
        return freePriceContent
    }

    fun setData(data: IpDetail1, enEdit: Boolean = true) {
        // Entries are replaced only when the incoming list is non-empty; otherwise the current
        // list is kept.
        if (!data.landmarkDynList.isNullOrEmpty()) {
            mDyncAdapter.setNewData(data.landmarkDynList)
        }
        // The cover image is shown only if a video address exists. The corner value here is a raw
        // 4, whereas uploadVideoSuc uses a dp conversion.
        if (!data.videoAddr.isNullOrBlank()) {
            ImageLoadUtil.getInstance().loadRoundImg(
                context!!,
                requireView().findViewById(R.id.wg_upload_video),
                data.coverImage,
                4
            )
        }
    }

    override fun lazyFetchData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener registered in initWidget. activity!! requires the fragment
        // to still be attached.
        KeyboardUtils.unregisterSoftInputChangedListener(activity!!.window)
    }

    companion object {
        /**
         * Request code passed to PhotoUtils.openVideo and checked again in onActivityResult.
         */
        const val CHOOSE_VIDEO = 2

        @JvmStatic
        fun newInstance(): PublishIpFragment {
            return PublishIpFragment()
        }
    }
}
