// Stand-in for dkplayer-ui's StandardVideoController: cover, play, replay, full-screen, lock and back controls.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.norsaro.cpytrade.R;

/**
 * Its views are built in code (mControllerView) with the app's ids: thumb (the cover, a click
 * starts playback), start_play (the big play mark over the cover), iv_replay, back, lock, and a
 * bottom bar with iv_play and fullscreen. Clicks on them go to onClick.
 */
public class StandardVideoController extends GestureVideoController implements View.OnClickListener {
    protected ImageView mFullScreenButton;
    protected boolean mIsLocked;

    private ImageView mThumb;
    private ImageView mStartPlay;
    private ImageView mReplay;
    private ImageView mPlayButton;
    private ImageView mLock;
    private ImageView mBack;
    private LinearLayout mBottomBar;
    private int mPlayerState;

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        Context context = getContext();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);

        mThumb = new ImageView(context);
        mThumb.setId(R.id.thumb);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumb.setOnClickListener(this);
        root.addView(mThumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mStartPlay = new ImageView(context);
        mStartPlay.setId(R.id.start_play);
        mStartPlay.setImageResource(android.R.drawable.ic_media_play);
        root.addView(mStartPlay, new LayoutParams(size, size, Gravity.CENTER));

        mReplay = button(R.id.iv_replay, android.R.drawable.ic_menu_rotate);
        mReplay.setVisibility(GONE);
        root.addView(mReplay, new LayoutParams(size, size, Gravity.CENTER));

        mBack = button(R.id.back, android.R.drawable.ic_menu_revert);
        root.addView(mBack, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        mLock = button(R.id.lock, android.R.drawable.ic_lock_lock);
        root.addView(mLock, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));

        // The library's bottom bar also holds a seek bar and the position and duration times; this
        // stub's bar has only the play/pause button and the full-screen button.
        mBottomBar = new LinearLayout(context);
        mBottomBar.setBackgroundColor(0x66000000);
        mPlayButton = button(R.id.iv_play, 0);
        StateListDrawable playPause = new StateListDrawable();
        playPause.addState(new int[]{android.R.attr.state_selected},
                ContextCompat.getDrawable(context, android.R.drawable.ic_media_pause));
        playPause.addState(new int[]{}, ContextCompat.getDrawable(context, android.R.drawable.ic_media_play));
        mPlayButton.setImageDrawable(playPause);
        mBottomBar.addView(mPlayButton, new LinearLayout.LayoutParams(size, size));
        mBottomBar.addView(new View(context), new LinearLayout.LayoutParams(0, size, 1f));
        mFullScreenButton = button(R.id.fullscreen, android.R.drawable.ic_menu_zoom);
        mBottomBar.addView(mFullScreenButton, new LinearLayout.LayoutParams(size, size));
        root.addView(mBottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM));

        mControllerView = root;
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hide();
        setPlayerState(VideoView.PLAYER_NORMAL);
        setPlayState(VideoView.STATE_IDLE);
    }

    private ImageView button(int id, int icon) {
        ImageView view = new ImageView(getContext());
        view.setId(id);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (icon != 0) view.setImageResource(icon);
        view.setOnClickListener(this);
        return view;
    }

    public ImageView getThumb() {
        return mThumb;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            doStartStopFullScreen();
        } else if (id == R.id.lock) {
            doLockUnlock();
        } else if (id == R.id.iv_play) {
            doPauseResume();
        } else if (id == R.id.back) {
            mMediaPlayer.stopFullScreen();
        } else if (id == R.id.thumb) {
            mMediaPlayer.start();
        } else if (id == R.id.iv_replay) {
            mMediaPlayer.replay(true);
        }
    }

    protected void doStartStopFullScreen() {
        if (mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
        } else {
            mMediaPlayer.startFullScreen();
        }
    }

    /** While locked, only the lock shows and taps on the picture do nothing else. */
    protected void doLockUnlock() {
        mIsLocked = !mIsLocked;
        mLock.setSelected(mIsLocked);
        show();
    }

    @Override
    protected void doPauseResume() {
        if (!mIsLocked) super.doPauseResume();
    }

    @Override
    public void setPlayState(int playState) {
        // dkplayer shows a loading indicator while preparing; this stub has none, so
        // STATE_PREPARING and STATE_PREPARED hide the cover and the big play mark and show nothing
        // in their place.
        mThumb.setVisibility(playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
        mStartPlay.setVisibility(playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PAUSED
                || playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
        mReplay.setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
        mPlayButton.setSelected(playState == VideoView.STATE_PLAYING);
    }

    @Override
    public void setPlayerState(int playerState) {
        mPlayerState = playerState;
        boolean fullScreen = playerState == VideoView.PLAYER_FULL_SCREEN;
        mFullScreenButton.setSelected(fullScreen);
        if (!fullScreen && mIsLocked) {
            mIsLocked = false;
            mLock.setSelected(false);
        }
        if (mShowing) show();
    }

    @Override
    public void show() {
        // dkplayer hides the shown controls again after a few seconds; this stub schedules no
        // hide, so they stay until the next single tap or a call to hide().
        boolean fullScreen = mPlayerState == VideoView.PLAYER_FULL_SCREEN;
        mLock.setVisibility(fullScreen ? VISIBLE : GONE);
        mBack.setVisibility(fullScreen && !mIsLocked ? VISIBLE : GONE);
        mBottomBar.setVisibility(mIsLocked ? GONE : VISIBLE);
        mShowing = true;
    }

    @Override
    public void hide() {
        mLock.setVisibility(GONE);
        mBack.setVisibility(GONE);
        mBottomBar.setVisibility(GONE);
        mShowing = false;
    }

    @Override
    public boolean onBackPressed() {
        if (mIsLocked) {
            show();
            return true;
        }
        if (mMediaPlayer != null && mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
            return true;
        }
        return false;
    }
}
