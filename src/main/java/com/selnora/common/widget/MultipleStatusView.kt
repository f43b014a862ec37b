package com.selnora.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Shows its XML children (the content) or one of the loading, empty, error and no-network views,
 * which are built in code when first needed. A click on the error or no-network view calls the
 * retry listener.
 */
class MultipleStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private val contentViews = ArrayList<View>()
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var noNetworkView: View? = null
    private var retryListener: View.OnClickListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            contentViews.add(getChildAt(i))
        }
    }

    fun setOnRetryClickListener(listener: View.OnClickListener?) {
        retryListener = listener
    }

    fun showContent() {
        show(null)
    }

    fun showLoading() {
        val view = loadingView ?: addStateView(ProgressBar(context), false).also { loadingView = it }
        show(view)
    }

    fun showEmpty() {
        val view = emptyView ?: addStateView(textView("暂无数据"), false).also { emptyView = it }
        show(view)
    }

    fun showError() {
        val view = errorView ?: addStateView(textView("加载失败，点击重试"), true).also { errorView = it }
        show(view)
    }

    fun showNoNetwork() {
        val view = noNetworkView ?: addStateView(textView("网络不可用，点击重试"), true).also { noNetworkView = it }
        show(view)
    }

    /**
     * Shows the given state view, or the content when it is null, and hides the others.
     */
    private fun show(stateView: View?) {
        for (view in contentViews) {
            view.visibility = if (stateView == null) View.VISIBLE else View.GONE
        }
        for (view in listOf(loadingView, emptyView, errorView, noNetworkView)) {
            view?.visibility = if (view === stateView) View.VISIBLE else View.GONE
        }
    }

    private fun textView(text: String): TextView = TextView(context).apply {
        this.text = text
        setTextColor(Color.GRAY)
        textSize = 14f
        gravity = Gravity.CENTER
    }

    private fun addStateView(view: View, retry: Boolean): View {
        if (retry) {
            view.setOnClickListener { retryListener?.onClick(it) }
        }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return view
    }
}
