/*
 * Playback runs through start, which releases any earlier player, makes a new one from the factory
 * (so setPlayerFactory and setUrl come first), and prepares it asynchronously. A pause or resume
 * before preparation only sets the paused flag and the chosen speed waits, both applied by the
 * prepared listener.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in (stubs/) for the player library's video view, whose decoder is native and can't be had:
 * a surface plus the player that the factory makes (android.media.MediaPlayer), with the progress
 * told to the controller once a second while it plays.
 */
public class VideoView extends FrameLayout implements SurfaceHolder.Callback {
    private static final int PROGRESS_INTERVAL = 1000;

    private final SurfaceView surfaceView;
    private StandardVideoController controller;
    private IjkPlayerFactory playerFactory;
    private MediaPlayer player;
    private String url;
    private Map<String, String> headers;
    private boolean looping;
    private boolean prepared;
    private boolean paused;
    private float speed = 1f;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && isPlaying() && controller != null) {
                controller.setProgress(player.getDuration(), player.getCurrentPosition());
            }
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void setVideoController(StandardVideoController controller) {
        this.controller = controller;
        addView(controller);
    }

    /** The stand-in keeps the activity's orientation. */
    public void setAutoRotate(boolean autoRotate) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setPlayerFactory(IjkPlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void start() {
        release();
        player = playerFactory.createPlayer();
        try {
            player.setDataSource(getContext(), Uri.parse(url), headers);
        } catch (IOException e) {
            release();
            return;
        }
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            applySpeed();
            if (!paused) {
                mp.start();
            }
        });
        player.prepareAsync();
        post(progressTask);
    }

    public void pause() {
        paused = true;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        paused = false;
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public float getSpeed() {
        return speed;
    }

    private void applySpeed() {
        if (prepared) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
