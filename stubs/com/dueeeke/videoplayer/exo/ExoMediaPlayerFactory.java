// Stand-in for dkplayer's ExoMediaPlayerFactory; ExoPlayer is not available, so it makes Android MediaPlayers.
package com.dueeeke.videoplayer.exo;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory implements PlayerFactory {

    private ExoMediaPlayerFactory() {
    }

    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public MediaPlayer createPlayer(Context context) {
        return new MediaPlayer();
    }
}
