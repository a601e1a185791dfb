package com.dueeeke.videoplayer.ijk;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Stand-in (stubs/) for the player library's factory of its native-decoder player, which can't be
 * had: it makes the platform's android.media.MediaPlayer.
 */
public class IjkPlayerFactory {
    public IjkPlayerFactory(Context context) {
    }

    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
