// Stand-in for dkplayer's VideoViewConfig: the app-wide video settings, made by its builder.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds only the log flag and the player factory, while dkplayer's VideoViewConfig also carries
 * playback settings such as the screen scale type.
 */
public class VideoViewConfig {
    public final boolean mIsEnableLog;
    public final PlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.mIsEnableLog;
        mPlayerFactory = builder.mPlayerFactory != null ? builder.mPlayerFactory : new PlayerFactory() {
            @Override
            public MediaPlayer createPlayer(Context context) {
                return new MediaPlayer();
            }
        };
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean mIsEnableLog;
        private PlayerFactory mPlayerFactory;

        public Builder setLogEnabled(boolean enabled) {
            mIsEnableLog = enabled;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
