/*
 * Video controller that enters full screen on a single tap and switches between portrait and
 * landscape, tracking the requested orientation in isLandscape. onClick wraps each click in an
 * OnClickClosure and hands it to AspectSingleClick, whose proceed reaches handleClick, which
 * dispatches on the view id. The back button, the back key and the full-screen button all keep
 * isLandscape in step with the orientation they request; the back button and back key also reset
 * to portrait before leaving full screen.
 */
package com.norsaro.cpytrade.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.norsaro.cpytrade.R;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.selnora.common.utils.AspectSingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RotateInFullscreenController extends StandardVideoController {
    /**
     * Built once in the static block; every onClick makes a fresh join point from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Mirrors the last requested orientation; it starts false, meaning portrait.
     */
    private boolean isLandscape;

    static {
        Factory factory = new Factory("RotateInFullscreenController.java", RotateInFullscreenController.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norsaro.cpytrade.utils.RotateInFullscreenController",
                        "android.view.View", "v", "", "void"), 96);
    }

    public RotateInFullscreenController(Context context) {
        super(context);
    }

    public RotateInFullscreenController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateInFullscreenController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void initView() {
        super.initView();
        mGestureDetector = new GestureDetector(getContext(), new GestureVideoController.MyGestureListener() {
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // When not in full screen, a tap only enters full screen; once in full screen,
                // taps toggle the controls.
                if (!mMediaPlayer.isFullScreen()) {
                    mMediaPlayer.startFullScreen();
                    return true;
                }

                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }
        });

    }

    @Override
    protected void doStartStopFullScreen() {
        // Each call flips the orientation and the flag together, and the full-screen button's
        // selected state then follows the flag.
        if (isLandscape) {
            //切换为竖屏
            PlayerUtils.scanForActivity(getContext())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLandscape = false;
        } else {
            //切换为横屏
            PlayerUtils.scanForActivity(getContext())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLandscape = true;
        }
        mFullScreenButton.setSelected(isLandscape);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        if (playerState == 11){
            mFullScreenButton.setSelected(false);
            getThumb().setVisibility(GONE);
        }
    }

    //设置播放暂停按钮
    public void setPlayImage(int resId) {
        ImageView iv_play_pause = (ImageView) mControllerView.findViewById(R.id.start_play);
        // The image is cleared to transparent so that resId shows only as the background.
        iv_play_pause.setImageResource(R.color.transparent);
        iv_play_pause.setBackgroundResource(resId);
        mControllerView.findViewById(R.id.iv_replay).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    /**
     * Reached only through OnClickClosure; view ids not matched here do nothing.
     */
    static final void handleClick(RotateInFullscreenController controller, View v, JoinPoint joinPoint) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            controller.doStartStopFullScreen();
        } else if (i == R.id.lock) {
            controller.doLockUnlock();
        } else if (i == R.id.iv_play) {
            controller.doPauseResume();
        } else if (i == R.id.back) {
            // Portrait is restored before stopFullScreen, the same order used in onBackPressed.
            if (controller.isLandscape) {
                PlayerUtils.scanForActivity(controller.getContext())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                controller.isLandscape = false;
            }
            controller.mMediaPlayer.stopFullScreen();
        } else if (i == R.id.thumb) {
            controller.mMediaPlayer.start();
        } else if (i == R.id.iv_replay) {
            controller.mMediaPlayer.replay(true);
        }
    }

    // 点击经由单击防抖切面转发到 handleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectSingleClick aspect = AspectSingleClick.aspectOf();
            // The order of this array must match the state indices read in OnClickClosure.run:
            // controller, view, join point.
            Object[] args = {this, v, joinPoint};
            aspect.onClickLitener(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows checked throwables from the aspect without declaring them; the
            // throw keyword only satisfies the compiler, since the call never returns.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While locked, the back key is consumed and the controls are shown instead.
        if (mIsLocked) {
            show();
            ToastUtils.showShort("请先解锁");
            return true;
        }
        if (mMediaPlayer.isFullScreen()) {
            if (isLandscape) {
                PlayerUtils.scanForActivity(getContext())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isLandscape = false;
            }
            mMediaPlayer.stopFullScreen();
            return true;
        }
        // Outside full screen, back handling falls through to the superclass.
        return super.onBackPressed();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked and erased, so the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }
}
