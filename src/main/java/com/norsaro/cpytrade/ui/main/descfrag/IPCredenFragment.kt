/*
 * Shows a web page in a WebView, using the URL that newInstance puts in the arguments. There is no
 * presenter and no data fetching. The WebView is paused and resumed with the fragment and
 * destroyed together with its view.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.os.Bundle
import android.webkit.WebViewClient
import com.norsaro.cpytrade.R
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import kotlinx.android.synthetic.main.fragment_ipcreden.*

/**
 * ip授权
 */

class IPCredenFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {


    override fun lazyFetchData() {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initWidget() {
        // Together these two settings fit the page's width to the screen.
        wg_webView.settings.useWideViewPort = true;
        wg_webView.settings.loadWithOverviewMode = true;


        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wg_webView.setWebViewClient(object : WebViewClient() {
        })

        // The URL is null if the fragment was not created through newInstance.
        wg_webView.loadUrl(arguments?.getString(URL))
    }

    override fun bindEvent() {
    }

    override fun onPause() {
        super.onPause()
        // The safe call covers the case where the view no longer exists.
        wg_webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        wg_webView?.onResume()
    }

    override fun onDestroyView() {
        // Destroyed before super so that the view reference is still available.
        wg_webView?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_ipcreden
    }

    override fun initSetContentBefore() {

    }

    companion object{
        /**
         * The argument key that newInstance writes and initWidget reads.
         */
        const val URL = "url"

        /**
         * 返回fragment 对象
         */
        @JvmStatic
        fun newInstance(url:String) =
            IPCredenFragment().apply {
                arguments = Bundle().apply {
                    putString(URL,url)
                }

            }
    }
}
