/*
 * Toolbar with a scan button, a search box and a divider that changes look as content scrolls. The
 * host passes an activity through withActivity, which every click handler uses to open screens, so
 * it must be called before any tap. The host also feeds scroll offsets to setScaleBg, and
 * isTopLightStatus records the current style.
 */
package com.norsaro.cpytrade.widget.top

import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.DebugChangeHostActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.ui.main.ScanQrCodeActivity
import com.norsaro.cpytrade.ui.main.SearchActivity
import com.norsaro.cpytrade.utils.constant.Config
import kotlinx.android.synthetic.main.layout_main_search_bar.view.*
import java.lang.ref.WeakReference

class TopMainBar : Toolbar {
    lateinit var mActivity: Activity
    var isTopLightStatus: Boolean = false

    fun withActivity(activity: Activity?) {
        // A null activity fails here with a NullPointerException because of the !! operator.
        mActivity = WeakReference(activity).get()!!
    }

    // Fades in the background and switches to the light style as the content scrolls
    fun setScaleBg(offest: Int, limitHight: Int) {
        // Below half the limit the background stays transparent. Above it, alpha grows over
        // limitHight/2.4 pixels and is capped at 1. For example, with limitHight 240 and offset
        // 180: (180 - 120) / 100 gives 0.6, and offset 220 or more gives 1.
        if (Math.abs(offest) > limitHight / 2) {
            var alpha = (Math.abs(offest.toFloat()) - limitHight / 2) / (limitHight / 2.4F)
            if (alpha > 1) {
                alpha = 1f
            }
            wg_bg.alpha = alpha;
        } else {
            wg_bg.alpha = 0f;
        }

        if (Math.abs(offest) > limitHight / 2) {
            // The style is only swapped when half the limit is crossed, so repeated scroll events
            // do not reset the same resources.
            if (!isTopLightStatus) {
                wg_top_scan.setImageResource(R.drawable.ic_scan_black)
                wg_top_search.helper.backgroundColorNormal = this.context.resources.getColor(R.color.search_bg)
                isTopLightStatus = true
            }

        } else {
            if (isTopLightStatus) {
                wg_top_scan.setImageResource(R.drawable.ic_scan_white)
                wg_top_search.helper.backgroundColorNormal = this.context.resources.getColor(R.color.white)
                isTopLightStatus = false
            }
        }

        // The divider appears only past the full limit, which is later than the style switch.
        if (Math.abs(offest) > limitHight) {
            wg_line.visibility = View.VISIBLE
        } else {
            wg_line.visibility = View.GONE
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // The layout must be inflated before the synthetic wg_ views below are read.
        LayoutInflater.from(context).inflate(R.layout.layout_main_search_bar, this);

        var layoutParams = wg_top_search.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the search box below the status bar plus 6dp.
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(6f)

        initEvent()
    }


    private fun initEvent() {
        wg_top_scan.setOnClickListener {
            ScanQrCodeActivity.launcher(mActivity)
        }

        wg_top_search.setOnClickListener {
            SearchActivity.launcher(mActivity, wg_top_search)
        }

        wg_top_scan.setOnLongClickListener {
            // The debug host screen opens only when Config.LOGSWITCH is on. Returning true
            // consumes the long press either way.
            if (Config.LOGSWITCH) {
                DebugChangeHostActivity.launcher(mActivity)
            }
            true
        }
    }


}
