/*
 * A top bar view that inflates its own layout and finishes the held activity when the back image
 * is tapped. As the page scrolls, its background fades in, and the title shows only once the
 * background is fully opaque. The activity is held weakly, and withActivity must run before any
 * back tap reads mActivity.
 */
package com.norsaro.cpytrade.widget.top

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.norsaro.cpytrade.R
import java.lang.ref.WeakReference

class TopPersonBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var isTopLightStatus = false
    lateinit var mActivity: WeakReference<Activity>

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_person_bar, this)
        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.wg_back).setOnClickListener {
            mActivity.get()?.finish()
        }
    }

    /**
     * 返回背景图
     */
    fun getBgView(): View {
        return findViewById(R.id.wg_bg)
    }

    fun withActivity(activity: Activity) {
        mActivity = WeakReference(activity)
    }

    /**
     * 设置标题
     */
    fun setTitle(info: String) {
        findViewById<TextView>(R.id.wg_title).text = info
    }

    /**
     * Alpha is the absolute offset divided by limitHight, capped at 1. For example, -150/300 gives
     * 0.5 and hides the title, while 400/300 clamps to 1 and shows it.
     */
    fun setScaleBg(offest: Int, limitHight: Int) {
        var scale = Math.abs((offest.toFloat() / limitHight))
        if (scale > 1) {
            scale = 1f
        }
        findViewById<View>(R.id.wg_bg).alpha = scale
        if (scale == 1f) {
            findViewById<TextView>(R.id.wg_title).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.wg_title).visibility = View.GONE
        }
    }
}
