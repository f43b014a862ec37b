/*
 * Shows a web page or locally rendered text and turns certain link paths from the page into native
 * screens. initData picks the source: a given URL is loaded directly; otherwise a bundled asset
 * page loads and agreement or HTML text is fetched from UserModel and pushed in through a
 * javascript: URL. pageLoaded and pendingJs link the page-finished callback to callJs, so a script
 * issued before the page is ready is replayed after it loads. Every URL the page navigates to
 * passes through responseJs, which either launches an activity and swallows the navigation or lets
 * the WebView load it.
 */
package com.norsaro.cpytrade.ui.other

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.IntentUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.copyright.ApplayElecCoryRightActivity
import com.norsaro.cpytrade.ui.copyright.ApplyDefendRightActivity
import com.norsaro.cpytrade.ui.copyright.BuyComboActivity
import com.norsaro.cpytrade.ui.copyright.ECRApproveUserActivity
import com.norsaro.cpytrade.ui.main.UploadWorkDepActivity
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.me.wallet.WithDrawByInviteActivity
import com.norsaro.cpytrade.ui.me.works.WorksDepActivity
import com.norsaro.cpytrade.ui.me.works.WorksSelectListActivity
import com.norsaro.cpytrade.ui.worksassess.AssessList02Activity
import com.norsaro.cpytrade.ui.worksassess.AssessUserInfoActivity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksInfo02Activity
import com.norsaro.cpytrade.utils.constant.Config
import com.norsaro.cpytrade.widget.dialog.ShareDialgoBar
import com.norsaro.cpytrade.widget.top.TopLayout
import com.tsy.sdk.social.share_media.ShareWebMedia
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_h5_web_view.*
import org.json.JSONObject

//WebView
class H5WebViewActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int = R.layout.activity_h5_web_view
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null
    /**
     * Set only by onPageFinished and never reset, so it becomes true after the first page load.
     */
    private var pageLoaded = false
    /**
     * Holds the latest script issued before the first page finished; a later call overwrites an
     * earlier one.
     */
    private var pendingJs: String? = null
    companion object{
        /**
         * When url is omitted, initData loads the bundled page and uses type and params to fetch
         * its content.
         */
        fun launcher(context: Context, title:String?, url:String?=null, type: Int? = null,params:String?=null) {
            val intent = Intent(context, H5WebViewActivity::class.java)
            intent.putExtra(INTENT_TITLE,title)
            intent.putExtra(INTENT_URL,url)
            intent.putExtra(INTENT_TYPE,type)
            intent.putExtra(INTENT_PARAMS,params)
            context.startActivity(intent)
        }
        const val INTENT_TITLE = "title"
        const val INTENT_URL = "url"
        const val INTENT_TYPE = "type"
        const val INTENT_PARAMS = "params"
        const val TYPE_HTML = 1
        const val TYPE_AGREEMENT = 0
    }
    override fun initWidget() {
        var title = intent.getStringExtra(INTENT_TITLE)
        topLayout.setTitle(title)
        // Only the page titled 作品价值评估 gets a right-hand button, which opens the assessment list;
        // every other title maps any top-bar click to back navigation.
        if(intent.getStringExtra(INTENT_TITLE).equals("作品价值评估")){
            topLayout.setRightImg(0,"评估列表").setClickListener(object : TopLayout.TopClickListener{
                override fun click(res: Int) {
                    when(res){
                        R.id.wg_top_right ->{
                            AssessList02Activity.launcher(this@H5WebViewActivity)
                        }
                        R.id.wg_top_left ->{
                            onBackPressed()
                        }
                    }
                }
            })
        }else{
            topLayout.setClickListener(object : TopLayout.TopClickListener{
                override fun click(res: Int) {
                    onBackPressed()
                }
            })
        }
        // Settings are applied here, before initData calls loadUrl.
        setWebSetting()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        var url = intent.getStringExtra(INTENT_URL)
        // With no usable URL, the asset page is loaded and its text is fetched by type;
        // getIntExtra defaults to 0, so a missing type fetches agreement content.
        if (url == null || url.isNullOrBlank()) {
            wg_webview.loadUrl("file:///android_asset/web/app-mobile-page.html")
            if(intent.getIntExtra(INTENT_TYPE,0) == 0){
                getAgreementContent(intent.getStringExtra(INTENT_PARAMS))
            }else{
                getHtmlContent2(intent.getStringExtra(INTENT_PARAMS))
            }
        } else {
            wg_webview.loadUrl(intent.getStringExtra(INTENT_URL))
        }
    }

    override fun bindEvent() {
        wg_webview.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The pending script is cleared before it is loaded so it is replayed only once.
                pageLoaded = true
                pendingJs?.let {
                    pendingJs = null
                    view.loadUrl(it)
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                errorResponse?.run {
                    // A 401 on any resource sends the user to login and closes this screen.
                    if (statusCode == 401) {
                        LoginActivity.launcher(this@H5WebViewActivity)
                        finish()
                    }
                }
            }

            // On Lollipop and later the request-based overload is used; both overloads route to
            // responseJs, whose true result stops the WebView from loading the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val url = request?.url?.toString() ?: ""
                    return responseJs(url)
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return responseJs(url?:"")
            }
        }


        wg_webview.webChromeClient = object : WebChromeClient() {
            /**
             * 更新进度条
             */
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // The bar stays visible until progress reaches 100, then is hidden.
                if (newProgress != 100) {
                    wg_progressBar.visibility = View.VISIBLE
                    wg_progressBar.progress = newProgress
                } else {
                    wg_progressBar.visibility = View.GONE
                }
            }
        }

    }

    private fun setWebSetting() {
        // Remote debugging of the page follows the same switch as logging.
        WebView.setWebContentsDebuggingEnabled(Config.LOGSWITCH) //调试开关
        wg_webview.settings.run {
            javaScriptEnabled = true
            setAppCacheEnabled(true)
            setAllowFileAccessFromFileURLs(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN//排版适应屏幕
            loadsImagesAutomatically = true//图片资源自动下载
            domStorageEnabled = true
            // Cached copies are used whenever present, even if expired; the network is used only
            // on a cache miss.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        wg_webview.run {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled= false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wg_webview.apply {
                    hasNestedScrollingParent()
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                }
            }
        }
    }


    private fun callJs(js: String) {
        // If the page is not ready yet, the script is also stored so onPageFinished can run it
        // after loading; it is sent to the WebView immediately in both cases.
        if (!pageLoaded) pendingJs = js
        wg_webview.loadUrl(js)
    }

    private fun getAgreementContent(params:String) {
        UserModel.getInstance().getAgreementContent(this, params,object : BaseObserver<String>(this) {
            override fun onSuccess(result: String?) {
                // JSONObject.quote turns the result into a quoted, escaped JavaScript string, e.g.
                // a"b becomes "a\"b", giving javascript:javacalljs("a\"b"); a null result is
                // passed as the text null.
                val getUrl="javascript:javacalljs("+JSONObject.quote(result.toString())+")"
                // Waits 200 ms before handing the script to callJs.
                wg_webview.postDelayed({
                    callJs(getUrl)
                }, 200)
            }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun getHtmlContent2(params:String) {
        // Same flow as getAgreementContent, but takes its text from getHtmlContent.
        UserModel.getInstance().getHtmlContent(this, params,object : BaseObserver<String>(this) {
            override fun onSuccess(result: String?) {
                val getUrl="javascript:javacalljs("+JSONObject.quote(result.toString())+")"
                wg_webview.postDelayed({
                    callJs(getUrl)
                }, 200)
            }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun createVipOrder(vipId: Int, vipPlanIdId: Int) {
        AccountModel.getInstance().openVip(this, vipId, vipPlanIdId, object : DialogObserver<OrderInfo>(this, "处理中..") {
            override fun onSuccess(result: OrderInfo?) {
                // A null order shows a retry message and does not open the payment screen.
                if (result == null) {
                    showInfo("创建订单失败,请重试!")
                    return
                }
                PayActivity.launcher(this@H5WebViewActivity, result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    /**
     * 根据url返回的path判断跳转到指定页面
     */
    private fun responseJs(url: String): Boolean {
        val uri = Uri.parse(url)
        // Only the path is matched, so the host and query do not affect which branch runs.
        when (uri.path) {
            "/callOpenVip", "/app_html/callOpenVip" -> {
                // Only the first id of a comma list is used, e.g. vipSetMealId=12,15 gives 12; a
                // missing or non-numeric value makes toInt throw.
                var vipId = uri.getQueryParameter("vipSetMealId").toString().split(",")[0].toInt()
                var vipPlanIdId = uri.getQueryParameter("isVip").toInt()
                createVipOrder(vipId, vipPlanIdId)
                return true
            }
            "/app-mobile-promotion-1-ajax.html" -> {
                // The current page URL becomes the shared link, with a fixed title, text and
                // thumbnail.
                var shareWebMedia: ShareWebMedia = ShareWebMedia(uri.toString(), "帮我点一下,你我都能领现金红包", "邀请新人得福利", BitmapFactory.decodeResource(resources, R.drawable.ic_yaoqing))

                ShareDialgoBar(this).with(this).setShareContent(shareWebMedia).show()//弹出分享面板
                return true
            }
            "/copyrightRegister" -> {
                //版权登记
                goApplayElecCopyright()
                return true
            }

            "/applyForAssessment" -> {
                //申请作品价值评估
                var user = UserModel.getInstance().userInfoByLocal
                // Users with assessMemberStatus 1 go straight to choosing a work; everyone else
                // fills in assessor info first.
                if (null != user && user.assessMemberStatus == 1) {
                    WorksSelectListActivity.launcher(this, 0, "选择作品")
                } else {
                    AssessUserInfoActivity.launcher(this, false)
                }
                return true
            }
            "/goWorksDep" -> {
                //去作品库
                WorksDepActivity.launcher(this)
                return true
            }
            /**
             * 申请预约评估
             */
            "/applyEvaluation.html" -> {
                AssessWorksInfo02Activity.launcher(this)
                return true
            }

            /**
             *申请提现
             */
            "/apply-for-withdrawal.html" -> {
                WithDrawByInviteActivity.launcher(this)
                return true
            }

            /**
             * 权利捍卫
             */
            "/rightsProtectApply" -> {
                // 申请捍卫
                ApplyDefendRightActivity.launcher(this)
                return true
            }

            "/callTell" -> {
                // Opens the dialer with the number from the tell query parameter.
                startActivity(IntentUtils.getDialIntent(  uri.getQueryParameter("tell")))
                return true
            }
            "/uploadWork" -> {
                //上传作品
                UploadWorkDepActivity.launcher(this)
                return true
            }

            /**
             * 版权保护购买套餐
             */
            "/EcComboBuy" -> {
                BuyComboActivity.launcher(this)
                return true
            }
            else ->{
                // Other http or https links open in a new instance of this screen with the same
                // title, so back returns to this page; any other scheme returns false and the
                // WebView loads it here.
                if (url.startsWith("http:", true) || url.startsWith("https:", true)) {
                    launcher(this, intent.getStringExtra(INTENT_TITLE), url)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 申请版权登记
     */
    private fun goApplayElecCopyright() {
        var user = UserModel.getInstance().userInfoByLocal
        // Users with isAttestation 1 go on to the real-name check; everyone else is sent to the
        // guide screen with their locally stored user info.
        if (user != null && user.isAttestation == 1) {
            var user = UserModel.getInstance().userInfoByLocal
            // Only the exact status complete_real_name reaches the registration form; any other
            // value, including null, opens the approval screen.
            if (user?.realNameStatus != "complete_real_name") {
                ECRApproveUserActivity.launcher(this)
            } else {
                ApplayElecCoryRightActivity.launcher(this)
            }
        } else {
            AutonyGuiteActivity.launcher(this, UserModel.getInstance().userInfoByLocal)
        }
    }

    override fun onPause() {
        super.onPause()
        wg_webview?.onPause()
    }

    override fun onResume() {
        super.onResume()
        wg_webview?.onResume()
    }

    /**
     * 销毁WebView
     */
    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        wg_webview?.destroy()
        super.onDestroy()
    }


    /**
     * WebView 按返回键
     */
    override fun onBackPressed() {
        // Back first steps through the WebView's history and closes the screen only when there is
        // no history left.
        if (wg_webview.canGoBack()) {
            wg_webview.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
