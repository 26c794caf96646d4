/*
 * Stand-in for the media player library (not served here): a small replacement with only the
 * members the player screen calls; playback is handed on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The surface the player draws the video on, handed to it whenever the surface exists.
 */
public class PlayerView extends SurfaceView implements SurfaceHolder.Callback {
    private SimpleExoPlayer player;
    private boolean surfaceCreated;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (surfaceCreated) {
            player.setVideoSurfaceHolder(getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        if (player != null) {
            player.setVideoSurfaceHolder(null);
        }
    }
}
