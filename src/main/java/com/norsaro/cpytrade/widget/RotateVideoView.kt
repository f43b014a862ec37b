/*
 * Subclass of the player's VideoView that gives the player container a white background. It goes
 * full screen by moving that container into the hosting activity's content view, and moves it back
 * to exit. startFullScreen and stopFullScreen mirror each other and both check mIsFullScreen, so a
 * repeated call in the same direction does nothing.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.WindowManager

import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.PlayerUtils

class RotateVideoView : VideoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView() {
        super.initView()
        mPlayerContainer.setBackgroundColor(Color.WHITE)
    }

    override fun startFullScreen() {
        // Without a hosting activity there is no content view to move into, so the call returns
        // and changes nothing.
        val activity = PlayerUtils.scanForActivity(context) ?: return
        if (mIsFullScreen) return

        //隐藏ActionBar、状态栏
        PlayerUtils.hideActionBar(context)
        // The container must leave this view first, because a view that has a parent cannot be
        // added to another parent. The hide-nav-bar view takes its place here.
        this.removeView(mPlayerContainer)
        this.addView(mHideNavBarView)
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        contentView.addView(mPlayerContainer, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mIsFullScreen = true
        // 全屏状态
        setPlayerState(11)
    }

    override fun stopFullScreen() {
        val activity = PlayerUtils.scanForActivity(context) ?: return
        if (!mIsFullScreen)
            return
        mVideoController?.hide()
        PlayerUtils.showActionBar(context)
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        // Undoes startFullScreen step by step, so the container ends up back inside this view at
        // full size.
        contentView.removeView(mPlayerContainer)
        this.removeView(mHideNavBarView)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this@RotateVideoView.addView(mPlayerContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mIsFullScreen = false
        // 普通状态
        setPlayerState(10)
    }
}
