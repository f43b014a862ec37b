/*
 * Shows one landmark's details. The author's avatar, name and introduction go into native views,
 * and the body is drawn by a bundled HTML page in a WebView. initWidget reads the LandmarkOV
 * argument into lanVo, fills the author views and starts the page load. When the page reports full
 * progress, getIPInfo fetches the body as a string through IPDataModel. The string is encoded as a
 * JavaScript string literal and passed to the page's javacalljs function. The lifecycle overrides
 * pause, resume and destroy the WebView along with the fragment.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.LandmarkOV
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.me.PersonDescActivity
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.fragment_ipdesc.*

class IPDescFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // Assigned only in initWidget; the avatar click handler reads memberId from it, so a click
    // before initWidget runs would throw.
    lateinit var lanVo: LandmarkOV


    override fun bindEvent() {
        wg_author_img.setOnClickListener {
            PersonDescActivity.launcher(activity as FragmentActivity, lanVo.memberId)
        }
    }

    override fun initWidget() {
        val get = arguments?.getSerializable(INDEX)
        // Arguments are expected from newInstance; if they are missing, the cast of null to
        // non-null LandmarkOV throws.
        lanVo = get as LandmarkOV
        setWebView(lanVo.landmarkId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wg_webview.isNestedScrollingEnabled = true
        }
        wg_author_name.text = lanVo.memberName
        // A null or blank introduction falls back to a fixed placeholder text rather than an empty
        // label.
        wg_info.text = if (lanVo.memberIntroduce.isNullOrBlank()) {
            "无个人简介"
        } else {
            lanVo.memberIntroduce

        }
        ImageLoadUtil.getInstance().loadCircleImg(context!!, wg_author_img, lanVo.memberFace)
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_ipdesc
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initSetContentBefore() {

    }

    override fun lazyFetchData() {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        // No presenter is used; data is fetched directly through IPDataModel in getIPInfo.
        return null
    }

    private fun setWebView(id: Int) {
        wg_webview.settings.javaScriptEnabled = true
        wg_webview.isVerticalScrollBarEnabled = false
        wg_webview.isHorizontalScrollBarEnabled = false
        wg_webview.settings.setAppCacheEnabled(true)
        wg_webview.settings.setAllowFileAccessFromFileURLs(true)
        wg_webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        wg_webview.settings.loadsImagesAutomatically = true
        // Cached resources are used even when stale, and the network is only used for what is not
        // cached.
        wg_webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // The page gets no data through its URL; its content arrives later through the javacalljs
        // call made in getIPInfo.
        wg_webview.loadUrl("file:///android_asset/web/app-mobile-page.html")
        // Once the page has fully loaded, fetch the data and hand it to the page's script
        wg_webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // This fires on every progress report of 100, so a reload of the page requests the
                // data again for the same captured id.
                if (newProgress == 100) {
                    getIPInfo(id)
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wg_webview.hasNestedScrollingParent()
            wg_webview.startNestedScroll(View.SCROLL_AXIS_VERTICAL)
        }

    }

    override fun onPause() {
        super.onPause()
        // The safe call skips the WebView when the fragment's view is no longer available.
        wg_webview?.onPause()
    }

    override fun onResume() {
        super.onResume()
        wg_webview?.onResume()
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super.onDestroyView, while the fragment's view can still
        // be looked up.
        view?.findViewById<WebView>(R.id.wg_webview)?.destroy()
        super.onDestroyView()
    }

    private fun getIPInfo(id: Int) {
        IPDataModel.instance
                .getIpInfo(context, id, object : BaseObserver<String>(context) {
                    override fun onSuccess(result: String?) {
                        // The result is embedded as a quoted literal so that quotes, backslashes
                        // or line breaks in it cannot end the string or inject script into the
                        // javascript: URL.
                        val url = "javascript:javacalljs(${toJsStringLiteral(result!!)})"
                        // The safe call drops the result if it arrives after the view is gone.
                        wg_webview?.loadUrl(url)
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        // On failure a toast is the only feedback; the page stays without data.
                        ToastUtils.showLong(errorMsg)
                    }
                })
    }

    private fun toJsStringLiteral(value: String): String {
        val sb = StringBuilder(value.length * 6 + 2)
        sb.append('\'')
        for (c in value) {
            // Only ASCII letters and digits are copied as they are; every other character is
            // escaped.
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
                sb.append(c)
            } else {
                sb.append("\\u").append(Integer.toHexString(c.toInt() or 0x10000).substring(1))
            }
        }
        sb.append('\'')
        return sb.toString()
    }

    companion object {
        /**
         * This is the same key string as IPDynamicFragment.INDEX, but here it holds a serialized
         * LandmarkOV, not an Int.
         */
        const val INDEX = "ip_id"
        @JvmStatic
        fun newInstance(landmarkOV: LandmarkOV) = IPDescFragment().apply {
            arguments = Bundle().apply {
                putSerializable(INDEX, landmarkOV)
            }
        }
    }
}
