package com.norsaro.cpytrade.widget.top

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import java.lang.ref.WeakReference

/**
 * Top bar of layout_base: back image on the left (wg_top_left), title in the middle, image and/or
 * text on the right (wg_top_right). A tap on the left or right child is reported by its view id;
 * without a click listener the back image finishes the activity.
 */
class TopLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * 点击回调，参数为被点击的子View id
     */
    interface TopClickListener {
        fun click(id: Int)
    }

    var mActivity: WeakReference<Activity>? = null
    private var mListener: TopClickListener? = null

    private val barHeight = SizeUtils.dp2px(44f)
    private val leftView = ImageView(context)
    private val titleView = TextView(context)
    private val rightView = TextView(context)

    init {
        setBackgroundColor(Color.WHITE)

        leftView.id = R.id.wg_top_left
        leftView.setImageResource(R.drawable.left_black)
        leftView.scaleType = ImageView.ScaleType.CENTER
        addView(leftView, LayoutParams(barHeight, barHeight, Gravity.START or Gravity.CENTER_VERTICAL))

        titleView.gravity = Gravity.CENTER
        titleView.setTextColor(Color.parseColor("#333333"))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        // Side margins keep a long title clear of the left and right children.
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.CENTER).apply {
            leftMargin = barHeight * 2
            rightMargin = barHeight * 2
        })

        rightView.id = R.id.wg_top_right
        rightView.gravity = Gravity.CENTER
        rightView.setTextColor(Color.parseColor("#333333"))
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightView.setPadding(SizeUtils.dp2px(12f), 0, SizeUtils.dp2px(12f), 0)
        rightView.visibility = View.GONE
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END or Gravity.CENTER_VERTICAL))

        leftView.setOnClickListener {
            if (mListener != null) {
                mListener?.click(it.id)
            } else {
                mActivity?.get()?.finish()
            }
        }
        rightView.setOnClickListener {
            mListener?.click(it.id)
        }
    }

    fun setCurrentActivity(activity: Activity) {
        mActivity = WeakReference(activity)
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?): TopLayout {
        titleView.text = title
        return this
    }

    /**
     * 设置右侧图片和/或文字，res为0且text为空时隐藏右侧
     */
    fun setRightImg(res: Int = 0, text: CharSequence = ""): TopLayout {
        rightView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
        rightView.text = text
        rightView.visibility = if (res == 0 && text.isEmpty()) View.GONE else View.VISIBLE
        return this
    }

    /**
     * 设置右侧文字
     */
    fun setRightImg(text: CharSequence): TopLayout = setRightImg(0, text)

    /**
     * With a listener set, the back image no longer finishes the activity by itself; the
     * listener gets its id and decides.
     */
    fun setClickListener(listener: TopClickListener): TopLayout {
        mListener = listener
        return this
    }
}
