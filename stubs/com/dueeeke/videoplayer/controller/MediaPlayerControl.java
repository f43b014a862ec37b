// Stand-in for dkplayer's MediaPlayerControl: what a controller may ask of the video view.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    void replay(boolean resetPosition);

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();
}
