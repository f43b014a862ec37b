/*
 * Sets up a shared screen shell that subclasses fill with their own layout. initSetContentBefore
 * locks portrait and applies default density before the content view is set. getContentLayout then
 * supplies a common layout holding a top bar and a content frame. initData inflates the subclass
 * layout from getContentId into that frame and hands the top bar this activity. The view contract
 * callbacks go to a toast or to the status view, which is skipped when getStatusView returns null.
 */
package com.norsaro.cpytrade.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.anwserproject.base.BaseActivity
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.DensityUtils

/**
 * 所有BaseActivity的基类
 *
 */

abstract class BaseTradeActivity<T : IBaseContract.Presenter<V>, V : IBaseContract.View> : BaseActivity<T, V>(), IBaseContract.View {
    var hasFous = false

    override fun initSetContentBefore() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        DensityUtils.setDefault(this)
    }

    override fun getContentLayout(): Int {
        return R.layout.layout_base
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The inflate call has no parent, so the root attributes in the subclass XML are not
        // applied; the FrameLayout gives the view its own default params when it is added.
        val view =LayoutInflater.from(this).inflate(getContentId(),null)
        findViewById<FrameLayout>(R.id.wg_content).addView(view)
        findViewById<TopLayout>(R.id.wg_top).setCurrentActivity(this)

    }

    override fun showInfo(info:String?){
        ToastUtils.showShort(info)
    }
    override fun showNotNet() {
        getStatusView()?.showNoNetwork()
    }

    override fun showError() {
        getStatusView()?.showError()
    }

    override fun showEmpty() {
        getStatusView()?.showEmpty()
    }

    /**
     * The info text is not shown; only the status view's loading state is.
     */
    override fun showLoading(info:String) {
        getStatusView()?.showLoading()
    }

    override fun dimissLoading() {
    }

    override fun showContent() {
        getStatusView()?.showContent()
    }


    override fun reLoadData() {
    }

    abstract fun getContentId(): Int

    /**
     * 设置显示topview
     */
    fun setTopShow(isShow: Boolean) {
        findViewById<TopLayout>(R.id.wg_top).visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 设置状态栏高度
        findViewById<TopLayout>(R.id.wg_top).setPadding(0,BarUtils.getStatusBarHeight(),0,0)
    }
    /**
     * 获得TopView
     * @return TopLayout
     */
    fun getTopLayout(): TopLayout = findViewById<TopLayout>(R.id.wg_top)
    /**
     * The JvmName stops this getter from clashing on the JVM with the getTopLayout function above.
     */
    val topLayout: TopLayout @JvmName("topLayout") get() = getTopLayout()
    /**
     * 按id查找View
     */
    fun <T : View> view(id: Int): T? = findViewById(id)
    /**
     * topview的显示或者隐藏
     */
    fun setTopLayoutVisiable(isShow: Boolean) {
        getTopLayout().visibility = if (isShow)View.VISIBLE else View.GONE
    }

    /**
     * 延时关闭
     */
    fun postFinish(time:Long = 1200) {
        // The Handler is bound to the looper of the calling thread, and finish runs after the
        // delay, 1200 ms by default.
        Handler().postDelayed({
            finish()
        }, time)
    }
}
