/*
 * Stand-in for the media player library (not served here): a small replacement with only the
 * members the player screen calls; playback is handed on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;

/**
 * One MediaPlayer per prepared source. Positions and durations are in milliseconds; with nothing
 * prepared both are 0.
 */
public class SimpleExoPlayer {
    private static final int STATE_IDLE = 1;
    private static final int STATE_READY = 3;
    private final Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Replaces whatever was loaded; plays at once when playWhenReady is set. A source that cannot
     * be opened leaves the player idle.
     */
    public void prepare(ExtractorMediaSource mediaSource) {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, mediaSource.getUri());
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e("SimpleExoPlayer", "Can not open " + mediaSource.getUri(), e);
            release();
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public int getPlaybackState() {
        return mediaPlayer == null ? STATE_IDLE : STATE_READY;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) Math.max(0, Math.min(positionMs, getDuration())));
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
