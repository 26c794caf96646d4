/*
 * Stand-in for the media player library (not served here): a small replacement with only the
 * members the player screen calls; playback is handed on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(renderersFactory.context);
    }
}
