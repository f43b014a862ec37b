/*
 * Shows the detail page for one IP item, identified by the int id in the launch intent. The
 * presenter fetches the data, and loadIpDescData then fills the header pager, the tags, the
 * service bar, the value list, the price area for the trade mode and the tab pages. The bottom-bar
 * buttons build an intent aimed at this activity with an action extra and hand it to
 * LoginInterceUtil. onNewIntent then carries out the like, collect or buy action, and buy branches
 * by trade mode into a dialog, a price offer or an order. iPDescBean is lateinit and is set only
 * by the load callbacks, so onNewIntent, the click listeners and the tab setup all need one
 * successful load first. The auction countdown and the EventBus registration are released in
 * onDestroy.
 */
package com.norsaro.cpytrade.ui.main

import android.support.design.widget.AppBarLayout
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.ImgVideoFragPagerAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.Exponent
import com.norsaro.cpytrade.bean.IpDescBean
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.main.constract.IPDescConstract
import com.norsaro.cpytrade.ui.main.descfrag.IPCommentFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPCredenFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPDescFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPDynamicFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPFileFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPImgFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPVideoFragment
import com.norsaro.cpytrade.ui.main.presenter.IpDescPresenter
import com.norsaro.cpytrade.ui.market.SumbitOrderActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.utils.help.LoginInterceUtil
import com.norsaro.cpytrade.widget.ClickListener
import com.norsaro.cpytrade.widget.PriceHistoryView
import com.norsaro.cpytrade.widget.dialog.NumListener
import com.norsaro.cpytrade.widget.dialog.OpenVipDialog
import com.norsaro.cpytrade.widget.dialog.ProvicePriceBar
import com.norsaro.cpytrade.widget.dialog.SelectIPNumBar
import com.norsaro.cpytrade.widget.dialog.SelectIPNumBar02
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tsy.sdk.social.SocialApi
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_ipdescription.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IPDescriptionActivity : BaseTradeActivity<IPDescConstract.Presenter, IPDescConstract.View>(), IPDescConstract.View {


    /**
     * Set by loadIpDescData and replaced by loadRefreshIPData. Reading it before the first
     * non-null load throws UninitializedPropertyAccessException.
     */
    lateinit var iPDescBean: IpDescBean
    private lateinit var fragmentDatas: Array<Fragment>
    /**
     * Header pages keyed by their tab title. onBackPressed looks up the video entry here to give
     * it the first chance at back presses.
     */
    private var hashMapOf: HashMap<String, Fragment>? = null


    /**
     * Created only when an auction has already begun, and cancelled and cleared in onDestroy.
     */
    private var downTime: CountDownTimer? = null

    /**
     * Filled together with fragmentDatas in bindFragment, so both arrays have the same length and
     * order.
     */
    lateinit var tabDatas: Array<String>


    companion object {
        private val INTENT_ID = "id"
        private val INTENT_MODEL = "isShowBar"

        // Passing isOperate as false hides the bottom action bar once data loads; the default
        // shows it.
        fun launcher(fromActivity: Context, ipId: Int, isOperate: Boolean = true) {
            val intent = Intent(fromActivity, IPDescriptionActivity::class.java)
            intent.putExtra(INTENT_ID, ipId)
            intent.putExtra(INTENT_MODEL, isOperate)
            fromActivity.startActivity(intent)
        }
    }

    /**
     * The page count comes from tabDatas while getItem indexes fragData, so fragData needs at
     * least as many entries as there are titles.
     */
    class IpDescAdapter(fm: FragmentManager, var tabDatas: Array<String>, private val fragData: Array<Fragment>)
        : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragData.get(position)
        }

        override fun getCount(): Int {
            return tabDatas.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabDatas.get(position)
        }

    }

    override fun getContentId(): Int = R.layout.activity_ipdescription

    override fun initPresenter(): IPDescConstract.Presenter {
        return IpDescPresenter(this)
    }

    override fun initSetContentBefore() {
        super.initSetContentBefore()
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent), false)
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        EventBus.getDefault().register(this)
        // A launch intent with no id passes -1 to the presenter.
        mPresenter?.getIpDescData(intent.getIntExtra(INTENT_ID, -1))
    }


    override fun initWidget() {
        topLayout.visibility = View.GONE

        // Every later use of priceBar assumes it was created here: the free-bid dialog, offer
        // success and order success.
        priceBar = ProvicePriceBar(this)
        initValueReycle()
    }

    override fun loadIpDescData(iPDescBean: IpDescBean?) {
        // A null result leaves the page unchanged, and on the first load iPDescBean then stays
        // uninitialised.
        if (iPDescBean == null) return;
        this.iPDescBean = iPDescBean
        wg_top_bar.setData(iPDescBean.landmarkOV)
        initHead(iPDescBean)
        wg_ip_bottm_bar.visibility = if (intent.getBooleanExtra(INTENT_MODEL, true))
            View.VISIBLE else View.GONE

        // The first tag is always "first category/second category", for example "A/B". The risk
        // level and the investment condition are added only when they are not blank.
        val datas = arrayListOf("${iPDescBean.landmarkOV.ofOneCategoryStr}/${iPDescBean.landmarkOV.ofTwoCategoryStr}")
        if (iPDescBean.landmarkOV.riskLevelStr.isNotBlank()) datas.add(iPDescBean.landmarkOV.riskLevelStr)
        if (iPDescBean.landmarkOV.invConditionStr.isNotBlank()) datas.add(iPDescBean.landmarkOV.invConditionStr)
        wg_taglayout.setTagDatas(datas)

        // A blank service string gives four default labels, a string with no comma gives one
        // label, and "x,y" splits into two labels.
        val serviceTab = if (iPDescBean.landmarkOV.haveService.isBlank()) arrayListOf("公平公正", "交易安全", "诚信交易", "售后保障") else {
            if (!iPDescBean.landmarkOV.haveService.contains(",")) arrayListOf(iPDescBean.landmarkOV.haveService)
            else iPDescBean.landmarkOV.haveService.split(",")
        }
        renderServiceBar(serviceTab)
        valueAdapter.setNewData(iPDescBean.dataNameList)
        //交易方式
        wg_ip_code.text = iPDescBean.landmarkOV.ipNO.toString()
        wg_flag_model.text = iPDescBean.landmarkOV.tranModeStr.toString()
        // When isTransfer is 1 the transfer fee amount is shown; any other value shows the text
        // saying the seller bears the fee.
        if (iPDescBean.landmarkOV.isTransfer == 1) {
            wg_poundage.text = "转让费:${iPDescBean.landmarkOV.transferFee}"
        } else {
            wg_poundage.text = "转让费:卖家承担"
        }
        //IP 名
        wg_ip_name.text = iPDescBean.landmarkOV.landmarkName

        // This must run after wg_flag_model is set above, because modes 1, 2 and 3 overwrite that
        // text.
        switchBarLayoutStatus(iPDescBean.landmarkOV.tranMode, iPDescBean)
        shaderVipUi()
        bindFragment()
    }

    override fun bindEvent() {
        // The top bar's background is scaled from the app bar's vertical offset relative to the
        // height of the header pager.
        wg_app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            wg_top_bar.setScaleBg(verticalOffset, wg_vimg_pager.getHeight())
        })
        wg_top_bar.withActivity(this)
        wg_ip_bottm_bar.setBuyListener(object : ClickListener {
            override fun clickEvent(view: View?) {
                // Each button adds its own action to an intent for this activity. A click from any
                // other id adds no action extra.
                val intent = Intent(this@IPDescriptionActivity, IPDescriptionActivity::class.java)
                when (view?.id) {
                    R.id.wg_prase -> {
                        intent.putExtra(LoginInterceUtil.INTENT_ACTION, LoginInterceUtil.ACTION_PRASE)
                    }
                    R.id.wg_add_collect -> {
                        intent.putExtra(LoginInterceUtil.INTENT_ACTION, LoginInterceUtil.ACTION_COLLECT)
                    }
                    R.id.wg_btn_buy -> {
                        intent.putExtra(LoginInterceUtil.INTENT_ACTION, LoginInterceUtil.ACTION_JOIN)
                    }

                }

                LoginInterceUtil.goActionWithLogin(this@IPDescriptionActivity, intent)
            }
        })

    }

    /**
     * Because setIntent is not called, `intent` elsewhere still refers to the launch intent, so
     * INTENT_ID keeps its original value.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra reads as 0, which is ACTION_COLLECT.
        when (intent?.getIntExtra(LoginInterceUtil.INTENT_ACTION, 0)) {
            LoginInterceUtil.ACTION_JOIN -> {
                val loginData = UserModel.getInstance().getUserInfoByLocal()
                // A user who is not logged in, or not attested, is sent to the attestation guide
                // instead of buying.
                if (loginData == null || loginData.isAttestation != 1) {
                    AutonyGuiteActivity.launcher(this, UserModel.getInstance().getUserInfoByLocal())
                    return
                }
                // A VIP-only item opens the VIP page with the access token for a logged-in
                // non-member. If the local user info is null, this check is passed over.
                if (iPDescBean.landmarkOV.isVip == 1) {
                    val userEntity = UserModel.getInstance().getUserInfoByLocal()
                    if (userEntity!=null&&userEntity.isVipMember==0){
                        H5WebViewActivity.launcher(this,"VIP中心","${StaticConst.vip_html}?access_token=${AccountModel.getInstance().loginData?.access_token}")
                        return
                    }
                }
                // Attestation is checked again on a fresh read of the local user before the
                // purchase flow starts.
                val userInfo = UserModel.getInstance().getUserInfoByLocal()
                if (userInfo!=null&&userInfo.isAttestation == 1) {
                    goBuyIpAction(iPDescBean.landmarkOV.tranMode)
                }
            }
            LoginInterceUtil.ACTION_PRASE -> {
                // The like switch is toggled first, and its new state is what gets sent.
                val checked = wg_ip_bottm_bar.praseSwitchSelect()
                mPresenter?.actionLike(checked, iPDescBean.landmarkOV.landmarkId)
            }
            LoginInterceUtil.ACTION_COLLECT -> {
                val collect = wg_ip_bottm_bar.isCollect()
                // The current collect state is sent as 1 or 0.
                mPresenter?.collectAction(iPDescBean.landmarkOV.landmarkId, if (collect) 1 else 0)

            }
        }
    }

    private fun bindFragment() {
        // When isShowWorkFile is 0 there are four tabs; otherwise an attachment tab is inserted
        // second, making five tabs with comments last.
        if (iPDescBean.landmarkOV.isShowWorkFile == 0) {
            tabDatas = arrayOf("详情", "证书", "动态", "评论")
            fragmentDatas = arrayOf(IPDescFragment.newInstance(iPDescBean.landmarkOV),
                    IPCredenFragment.newInstance(iPDescBean.landmarkOV.landmarkCert),
                    IPDynamicFragment.newInstance(intent.getIntExtra(INTENT_ID, -1)),
                    IPCommentFragment.newInstance(iPDescBean.landmarkOV))
        } else {
            tabDatas = arrayOf("详情", "附件", "证书", "动态", "评论")
            fragmentDatas = arrayOf(IPDescFragment.newInstance(iPDescBean.landmarkOV),
                    IPFileFragment.newInstance(iPDescBean.landmarkOV.workId),
                    IPCredenFragment.newInstance(iPDescBean.landmarkOV.landmarkCert),
                    IPDynamicFragment.newInstance(intent.getIntExtra(INTENT_ID, -1)),
                    IPCommentFragment.newInstance(iPDescBean.landmarkOV))

        }

        wg_ip_viewpager.adapter = IpDescAdapter(supportFragmentManager, tabDatas, fragmentDatas)
        // A limit of 5 keeps every tab page alive in both layouts.
        wg_ip_viewpager.offscreenPageLimit = 5
        wg_ip_tablayout.setupWithViewPager(wg_ip_viewpager)
    }

    private fun initHead(iPDescBean: IpDescBean) {
        wg_tablayout.setupWithViewPager(wg_vimg_pager)
        val videoList = iPDescBean.videoList

        // When there is a video, the header holds the first video with the cover image plus the
        // image page. Without one, only the image page is shown and the tab strip is hidden.
        if (videoList != null && videoList.size > 0) {
            hashMapOf = hashMapOf(
                    Pair("视频", IPVideoFragment.newInstance(videoList[0], iPDescBean.landmarkOV.coverImage)),
                    Pair("图片", IPImgFragment.newInstance(iPDescBean.imageList)))
        } else {
            wg_tablayout.visibility = View.GONE
            hashMapOf = hashMapOf(Pair("图片", IPImgFragment.newInstance(iPDescBean.imageList)))
        }

        wg_vimg_pager.adapter = ImgVideoFragPagerAdapter(supportFragmentManager, hashMapOf)
    }

    /**
     * Built with no data at construction, so initWidget can attach it before loadIpDescData
     * supplies the list.
     */
    private var valueAdapter: ValueAdapter = ValueAdapter(null)

    private fun initValueReycle() {
        wg_value_recycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        wg_value_recycle.adapter = valueAdapter
        wg_value_recycle.isNestedScrollingEnabled = false
    }

    class ValueAdapter(data: MutableList<Exponent>?) :
            BaseQuickAdapter<Exponent, BaseViewHolder>(R.layout.item_ip_desc_value, data) {
        /**
         * A null item sets null text on both views.
         */
        override fun convert(helper: BaseViewHolder?, item: Exponent?) {
            helper?.setText(R.id.wg_item_title, item?.name)
            helper?.setText(R.id.wg_item_value, item?.value)
        }
    }

    override fun loadCollect(type: Int) {
        // A type of 1 marks the item as collected; any other value clears the mark.
        wg_ip_bottm_bar.collectSelect(type == 1)
    }


    override fun orderCreateSuc(data: CreateOrder?) {
        // On a null order a message is shown and the price dialog stays open.
        if (data == null) {
            showInfo("获取订单失败")
            return;
        }
        priceBar.dismiss()
        SumbitOrderActivity.launcher(this, data)
    }

    override fun showOpenVipDialog() {
        // The dialog's callback opens the VIP page with the current access token and then closes
        // the dialog.
        val dialog = OpenVipDialog((this))
        dialog.setCallVIP {
            H5WebViewActivity.launcher(this,"VIP中心",
                    "${StaticConst.vip_html}?access_token=${AccountModel.getInstance().loginData?.access_token}")
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun shaderVipUi() {
        // When isVip is 1, both the VIP flag and the flag bar are shown. Otherwise only the VIP
        // flag is hidden and wg_flag_bar is left as it is, which mode 4 also uses.
        wg_flag_vip.visibility = if (iPDescBean.landmarkOV.isVip == 1) {
            wg_flag_bar.visibility = View.VISIBLE
            View.VISIBLE
        } else View.GONE
    }

    // model is the trade mode (tranMode) of the IP
    private fun switchBarLayoutStatus(model: Int, iPDescBean: IpDescBean?) {
        // A null bean shows an error message and calls postFinish(1000) instead of drawing the
        // price area.
        if (iPDescBean == null) {
            showInfo("数据异常,请稍后再试")
            postFinish(1000)
            return
        }
        wg_ip_bottm_bar.setData(iPDescBean.landmarkOV)
        // Modes 1 and 3 build their own sections. Modes 0 and 2 show queryPrice only. Mode 4 shows
        // queryPrice struck through above proPrice; for example, 100 and 80 give a struck "¥100"
        // and "¥80".
        when (model) {
            1 -> {
                showAuctionView()
            }
            0 -> {
                wg_flag_trade.visibility = View.GONE
                wg_price_title.visibility = View.GONE
                wg_new_price.text = "¥${iPDescBean.landmarkOV.queryPrice}"

            }
            3 -> {
                showFreePriceView()

            }
            2 -> {
                wg_flag_trade.visibility = View.GONE
                wg_flag_model.text = "授权"
                wg_flag_trade.visibility = View.GONE
                wg_poundage.visibility = View.GONE

                wg_new_price.text = "¥${iPDescBean.landmarkOV.queryPrice}"
            }
            4 -> {
                wg_price_title.visibility = View.VISIBLE
                wg_flag_bar.visibility = View.VISIBLE
                wg_flag_trade.visibility = View.VISIBLE
                wg_price_title.text = "¥${iPDescBean.landmarkOV.queryPrice}"
                wg_price_title.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                wg_new_price.text = "¥${iPDescBean.landmarkOV.proPrice}"
            }
        }
    }

    private lateinit var priceBar: ProvicePriceBar

    private fun showFreePriceView() {
        wg_auction.inflate()
        wg_flag_trade.visibility = View.GONE
        wg_flag_model.text = "自由出价"
        wg_new_price.text = "出价中"

        wg_price_title.visibility = View.GONE
        wg_tv_his_price.text = "买家出价"
        wg_price_rule.visibility = View.GONE
        view6.visibility = View.GONE
        // This overwrites the "出价中" text set a few lines above with the actual queryPrice.
        wg_new_price.text = "¥${iPDescBean.landmarkOV.queryPrice}"

        // Opens the offer record list for this item and its trade mode, titled "买家出价".
        wg_pai_price_bar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                OfferPriceRecordActivity.launcher(this@IPDescriptionActivity, iPDescBean.landmarkOV.landmarkId,
                        iPDescBean.landmarkOV.tranMode, "买家出价")
            }
        })
    }

    private fun renderServiceBar(tabStr: List<String>) {
        // Each service tag is a TextView with the instructions icon on the left, 4dp between icon
        // and text, 10dp side padding and grey 12sp text.
        wg_service_tablayout.adapter = object : TagAdapter<String>(tabStr) {
            override fun getView(flowLayout: FlowLayout, position: Int, o: String?): View {
                val textView = TextView(this@IPDescriptionActivity)
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.instructions, 0, 0, 0)
                textView.compoundDrawablePadding = SizeUtils.dp2px(4f)
                val padding = SizeUtils.dp2px(10f)
                textView.setPadding(padding, 0, padding, 0)
                textView.setTextColor(Color.parseColor("#ff666666"))
                textView.textSize = 12f
                textView.text = o
                return textView
            }
        }
    }

    private fun showAuctionView() {
        wg_auction.inflate()
        wg_flag_trade.visibility = View.GONE
        wg_price_title.text = "当前价"
        wg_flag_model.text = "竞拍"
        wg_auc_count.text = "(${iPDescBean.landmarkOV.bidNum})"
        // One history row is added per offer log entry, and only the first entry is flagged
        // through i == 0.
        for (i in 0 until iPDescBean.auctionOfferLogOVList.size) {
            val historyView = PriceHistoryView(this, null)
            wg_price_his.addView(historyView.setData(iPDescBean.auctionOfferLogOVList[i], i == 0))
        }
        // The start check compares strings, so it relies on auctionBeginTime using the same
        // zero-padded date format as the now string.
        val status = TimeUtils.getNowString() > iPDescBean.landmarkOV.auctionBeginTime
        if (status) {
            // Remaining time is end minus now; for an end of 10:00:00 and a now of 09:58:30 that
            // gives 90000 ms, ticking every 1000 ms. If the end has passed, the value is not
            // positive and the timer finishes at once.
            val time = TimeUtils.string2Millis(iPDescBean.landmarkOV.auctionEndTime) - TimeUtils.getNowDate().time
            wg_time_bar.visibility = View.VISIBLE;
            downTime = object : CountDownTimer(time, 1000) {
                override fun onFinish() {
                    wg_time_bar.visibility = View.GONE
                    // On finish the countdown bar is hidden and the action button is set to "已结束"
                    // with false passed in.
                    wg_ip_bottm_bar.setActionBtn("已结束", false)
                }

                override fun onTick(millis: Long) {
                    // Shows the span between millis and 0 using up to four time units.
                    wg_down_count.text = TimeUtils.getFitTimeSpan(millis, 0, 4).toString()
                }
            }.apply { start() }
        }

        wg_pai_price_bar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                OfferPriceRecordActivity.launcher(this@IPDescriptionActivity, iPDescBean.landmarkOV.landmarkId,
                        iPDescBean.landmarkOV.tranMode, "出价记录")
            }
        })
        wg_new_price.text = "¥${iPDescBean.landmarkOV.queryPrice}"
        wg_auction_bao_money.text = "${iPDescBean.landmarkOV.cashDeposit}"
        wg_auction_start_price.text = "${iPDescBean.landmarkOV.startShootPrice}"
        wg_auc_offest_price.text = iPDescBean.landmarkOV.priceIncreaseRange.toString()
        wg_auc_delayPeriod.text = "${iPDescBean.landmarkOV.delayPeriod}"
        wg_auc_endtime.text = "${iPDescBean.landmarkOV.auctionEndTime}"
        wg_auc_start_time.text = "${iPDescBean.landmarkOV.auctionBeginTime}"
    }

    /**
     * tradeModel is expected to be the item's tranMode, because the order calls below send
     * tranMode from the bean directly.
     */
    private fun goBuyIpAction(tradeModel: Int) {

        when (tradeModel) {
            // auction
            1 -> {
                // When isCashDeposit is 1, the user picks a bid starting from queryPrice in steps
                // of priceIncreaseRange. Otherwise an order for quantity 1 is created.
                if (iPDescBean.landmarkOV.isCashDeposit == 1) {
                    val numBar02 = SelectIPNumBar02(this)
                    val queryPrice = iPDescBean.landmarkOV.queryPrice
                    numBar02.setData(queryPrice, iPDescBean.landmarkOV.priceIncreaseRange)
                        .setNumListener(object : NumListener {
                            override fun onResult(data: String?) {
                                // A null result offers 0f, while a non-numeric string makes
                                // toFloat throw.
                                mPresenter?.offerPrice(tradeModel, iPDescBean.landmarkOV.landmarkId, data?.toFloat() ?: 0f)
                            }
                        }).show()
                } else mPresenter?.createOrder(iPDescBean.landmarkOV.landmarkId, 1, iPDescBean.landmarkOV.tranMode)
            }
            // authorization
            2 -> {
                val numBar = SelectIPNumBar(this)
                numBar.setDataIP(iPDescBean.landmarkOV)
                        .setNumListener(object : NumListener {
                            override fun onResult(data: String?) {
                                // The chosen quantity is used, and a null result falls back to 1.
                                mPresenter?.createOrder(iPDescBean.landmarkOV.landmarkId, data?.toInt() ?: 1, iPDescBean.landmarkOV.tranMode)
                            }
                        }).show()
            }
            0, 4 -> {
                mPresenter?.createOrder(iPDescBean.landmarkOV.landmarkId, 1, iPDescBean.landmarkOV.tranMode)
            }
            // free bidding
            3 -> {
                priceBar.setListener(object : NumListener {
                    override fun onResult(data: String?) {
                        // toFloatOrNull turns a non-numeric entry into 0f instead of throwing.
                        mPresenter?.offerPrice(tradeModel, iPDescBean.landmarkOV.landmarkId, data?.toFloatOrNull() ?: 0f)
                    }
                })
                        .show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventListener(info: Event<String>) {
        // Code 257 collapses the app bar and jumps to page 4. That is the comment tab with five
        // tabs, and with four tabs ViewPager clamps the index to the last page, which is also
        // comments.
        if (info.code == 257) {
            wg_app_bar.setExpanded(false)
            wg_ip_viewpager.setCurrentItem(4, false)
        }
    }

    override fun onBackPressed() {

        // The video page handles back first, and the activity only closes when its onBack returns
        // false.
        if (hashMapOf?.get("视频") != null && hashMapOf?.get("视频") is IPVideoFragment) {
            val fragment0 = hashMapOf?.get("视频") as IPVideoFragment
            if (!fragment0.onBack()) super.onBackPressed()
        } else super.onBackPressed()


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to SocialApi, and request code 19 refetches the item using the
        // original launch id.
        SocialApi.get(this).onActivityResult(requestCode, resultCode, data)
        if (requestCode == 19) {
            mPresenter?.refreshIpData(intent.getIntExtra(INTENT_ID, -1))
        }

    }

    /**
     * Only the stored bean is replaced; the displayed views are not redrawn.
     */
    override fun loadRefreshIPData(iPDescBean: IpDescBean?) {
        if (iPDescBean == null) return
        this.iPDescBean = iPDescBean
    }

    /**
     * A null or empty price is ignored. Otherwise the dialog closes, the new price is shown and
     * queryPrice is updated, so the next bid dialog starts from it. A non-numeric price makes
     * toFloat throw.
     */
    override fun loadOfferPriceSuc(price: String?) {
        if (price == null) return
        if (price.isEmpty()) return
        priceBar.dismiss()
        wg_new_price.text = "¥${price}"
        showInfo("出价成功")
        iPDescBean.landmarkOV.queryPrice = price.toFloat()
    }

    /**
     * Unregisters the EventBus subscriber registered in initData, and stops the countdown so that
     * onFinish cannot touch views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (downTime != null) {
            downTime?.cancel()
        }
        downTime = null
    }
}
