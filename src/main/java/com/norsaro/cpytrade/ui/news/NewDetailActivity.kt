/*
 * Shows a news article. launcher puts the title and id into the intent, and initWidget reads them
 * back to set the screen title and load a bundled HTML page into the WebView. getNewDetail then
 * fetches the article by id and hands its body to that page through a JavaScript call.
 */
package com.norsaro.cpytrade.ui.news

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.NewDetail
import com.norsaro.cpytrade.model.impl.NewsModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_new_detail.*

/**
 * describe  新闻详情
 *
 */
class NewDetailActivity:BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>,IBaseContract.View>(){
    override fun getContentId(): Int {return R.layout.activity_new_detail}
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initWidget() {
        topLayout.setTitle(intent.getStringExtra(INTENT_TITLE))
        // The asset page is loaded first so that its javacalljs function can later receive the
        // article text.
        wg_webview.loadUrl("file:///android_asset/web/app-mobile-page.html")
        wg_webview.settings.javaScriptEnabled = true
        wg_webview.settings.setAppCacheEnabled(true)
        wg_webview.settings.allowFileAccessFromFileURLs = false
        wg_webview.settings.allowUniversalAccessFromFileURLs = false
        wg_webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        wg_webview.settings.loadsImagesAutomatically = true
        wg_webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        wg_webview.isVerticalScrollBarEnabled = false
        wg_webview.isHorizontalScrollBarEnabled = false
        // A missing id extra falls back to 0.
        getNewDetail(intent.getIntExtra(INTENT_ID,0))
    }
    private fun getNewDetail(id:Int?){
        NewsModel.getInstance().getNewDetail(this,id?:0,object :DialogObserver<NewDetail>(this){
            override fun onSuccess(result: NewDetail?) {
                // 转义后再放入 JS 单引号字符串
                val content = result?.articleContent
                        ?.replace("\\", "\\\\")
                        ?.replace("'", "\\'")
                        ?.replace("\n", "\\n")
                        ?.replace("\r", "\\r")
                // Backslashes are escaped first so the backslashes added for quotes and line
                // breaks are not doubled again. For example, it's becomes it\'s, and a newline
                // becomes the two characters \n inside the quoted argument.
                val data = "javascript:javacalljs('${content}')"
                // The call is posted 200 ms later, giving the asset page time to load before
                // javacalljs is invoked.
                wg_webview.postDelayed({
                    wg_webview.loadUrl(data)
                },200)
                }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })
    }
    override fun bindEvent() {
    }
    companion object{
        const val INTENT_TITLE  = "title"
        const val INTENT_ID  = "id"
        fun launcher(context: Context?,title:String,id:Int){
            val intent = Intent(context,NewDetailActivity::class.java)
            intent.putExtra(INTENT_TITLE,title)
            intent.putExtra(INTENT_ID,id)
            context?.startActivity(intent)
        }
    }
}
