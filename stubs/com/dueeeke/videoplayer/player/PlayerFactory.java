// Stand-in for dkplayer's PlayerFactory: makes the media player a VideoView plays through.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public interface PlayerFactory {
    MediaPlayer createPlayer(Context context);
}
