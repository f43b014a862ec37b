// Stand-in for dkplayer's BaseVideoController: the overlay a VideoView hosts above the picture.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Builds its views in initView (called from every constructor) and follows the video view it is
 * attached to through setPlayState (playback) and setPlayerState (normal or full screen).
 */
public abstract class BaseVideoController extends FrameLayout {
    protected MediaPlayerControl mMediaPlayer;
    protected View mControllerView;
    protected boolean mShowing;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract void initView();

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Playback state, one of the VideoView.STATE_* values. */
    public abstract void setPlayState(int playState);

    /** Screen state: VideoView.PLAYER_NORMAL or VideoView.PLAYER_FULL_SCREEN. */
    public abstract void setPlayerState(int playerState);

    public abstract void show();

    public abstract void hide();

    /** Returns true when the controller consumed the back press. */
    public boolean onBackPressed() {
        return false;
    }

    protected void doPauseResume() {
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }
}
