/*
 * A toolbar header for a landmark detail page that fades in a background as the page scrolls and
 * wires up back, collect and share buttons. Call withActivity before back or share is tapped,
 * because mActivity is lateinit and both handlers read it. setData supplies the landmark that the
 * share link is built from. The scroll owner passes its offset and range to setScaleBg, and
 * isTopLightStatus records which icon set is currently shown.
 */
package com.norsaro.cpytrade.widget.top

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.BarUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.LandmarkOV
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.dialog.ShareDialgoBar
import com.tsy.sdk.social.share_media.ShareWebMedia
import java.lang.ref.WeakReference

class IPDescTopLayout(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    /**
     * 是否处于高亮状态
     */
    var isTopLightStatus = false
    /**
     * 宿主Activity，用于返回和分享
     */
    lateinit var mActivity: WeakReference<Activity>

    var ipData: LandmarkOV?=null

    init {
        // The layout is inflated into this toolbar before initEvent runs, so the findViewById
        // calls there can find the buttons.
        LayoutInflater.from(context).inflate(R.layout.layout_ip_desc_top, this)
        initEvent()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val back=findViewById<ImageView>(R.id.wg_ip_back)
        val param=back.layoutParams as ConstraintLayout.LayoutParams
        // Moves the back button down by the status bar height so it sits below the system bar.
        param.topMargin=BarUtils.getStatusBarHeight()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.wg_ip_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Does nothing if the Activity has already been released from the weak reference.
                mActivity.get()?.finish()
            }

        })
        findViewById<ImageView>(R.id.wg_ip_buy).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //TODO 收藏未开发
            }

        })
        findViewById<ImageView>(R.id.wg_ip_share).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The share link is StaticConst.IPDESCSHARE plus the landmark id, and landmarkName
                // is used as both title and description, with the launcher icon as the thumbnail.
                ShareDialgoBar(context)
                    .with(mActivity.get()!!)
                    .setShareContent(ShareWebMedia(StaticConst.IPDESCSHARE+ipData?.landmarkId,
                        ipData?.landmarkName,
                        ipData?.landmarkName,
                        BitmapFactory.decodeResource(context.resources,R.mipmap.ic_launcher))).show()
            }
        })

    }

    fun withActivity(activity:Activity){
        mActivity= WeakReference(activity)
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setData(data: LandmarkOV):IPDescTopLayout{
        ipData=data
        return this
    }


    /**
     * 背景透明度渐变
     *
     * @param offest 当前移动总距离
     * @param limitHight 可移动总距离
     */
    fun setScaleBg(offest: Int, limitHight: Int) {
        //计算透明度变化
        if (Math.abs(offest)>limitHight /2){
            //计算透明度变化
            var scale=(Math.abs(offest.toFloat())-limitHight/2)/(limitHight/2.4f)
            // With limitHight 240 and offest 180, scale is (180-120)/100 = 0.6. Scale reaches 1 at
            // offest 220 and is clamped above that.
            scale=if(scale>1)1f else scale
            findViewById<View>(R.id.wg_bg).alpha=scale}
        else{
            findViewById<View>(R.id.wg_bg).alpha=0F}


        //如果向上滑动超过60%，则将图标设置为深色
        if (Math.abs(offest) > 0.6 * limitHight) {
            // The flag makes the icons swap only when the 60% line is crossed, which is 144 for a
            // range of 240.
            if (!isTopLightStatus) {
                findViewById<ImageView>(R.id.wg_ip_back).setImageResource(R.drawable.left_black)
                findViewById<ImageView>(R.id.wg_ip_buy).setImageResource(R.drawable.optional_black)
                findViewById<ImageView>(R.id.wg_ip_share).setImageResource(R.drawable.share_black)
                isTopLightStatus = true
            }
        } else {
            if (isTopLightStatus) {
                findViewById<ImageView>(R.id.wg_ip_back).setImageResource(R.drawable.left_white)
                findViewById<ImageView>(R.id.wg_ip_buy).setImageResource(R.drawable.optional_white)
                findViewById<ImageView>(R.id.wg_ip_share).setImageResource(R.drawable.share_white)
                isTopLightStatus = false
            }
        }

        //向上滑动超过三分之二，显示横线
        if (Math.abs(offest) > 2 * limitHight / 3) {
            // The line appears past 2*limitHight/3, computed in integer math, so 160 for 240.
            findViewById<View>(R.id.wg_line).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.wg_line).visibility = View.GONE
        }
    }
}
