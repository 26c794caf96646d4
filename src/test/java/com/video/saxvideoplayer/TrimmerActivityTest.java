/*
 * Tests the cutter screen opened from the player's cut button, with MediaExtractor shadowed by
 * HalfSecondSamples so the bytes written are known in advance. setUp registers a 5000 ms video,
 * and cut() plays it alone and presses the cut button to get the launching intent. save() moves
 * both seek bars (in milliseconds), presses save, then drains the main looper so the file, toast
 * and next activity can be checked.
 */
package com.video.saxvideoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrimmerActivityTest.HalfSecondSamples.class)
public class TrimmerActivityTest {
    private File video;
    private TrimmerActivity trimmer;

    /** Plays the video and presses the player's cut button. */
    @Before
    public void setUp() throws Exception {
        Videos.setUp();
        video = Videos.add("holiday.mp4", 5000);
        List<ShadowMediaPlayer> opened = new ArrayList<>();
        // Each MediaPlayer's shadow is recorded as it is created, so setUp can check the newest
        // one after the cut.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> opened.add(shadow));
        Intent cut = cut(video);
        // The length comes from the media info Videos.add registered for this path.
        assertEquals(5000, cut.getIntExtra("duration", 0));
        // the media player that read the length is let go
        assertEquals(ShadowMediaPlayer.State.END, opened.get(opened.size() - 1).getState());
        trimmer = Robolectric.buildActivity(TrimmerActivity.class, cut).setup().get();
    }

    /** Plays the file alone and presses the cut button; the intent that opens the cutter. */
    private Intent cut(File file) {
        ArrayList<VideoModle> playlist = new ArrayList<>();
        playlist.add(new VideoModle(file.getAbsolutePath(), file.getName()));
        Intent play = new Intent().putParcelableArrayListExtra("arraylist_video", playlist);
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
        player.findViewById(R.id.cutter1).performClick();
        assertTrue(player.isFinishing());
        return shadowOf(player).getNextStartedActivity();
    }

    private void save(int startMs, int endMs) {
        trimmer.startBar.setProgress(startMs);
        trimmer.endBar.setProgress(endMs);
        trimmer.findViewById(R.id.trimSave).performClick();
        // This runs the work queued on the main looper by the save before the test makes its
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesJustTheSamplesBetweenStartAndEndBesideTheOriginal() throws Exception {
        assertEquals(5000, trimmer.endBar.getMax());
        // Start 1000 ms is 1,000,000 µs, which the shadow's seekTo turns into sample 2. Samples 2
        // to 5 lie at 1.0 to 2.5 s, and sample 6 sits at exactly 3.0 s and is left out, so the
        // file must hold bytes 2, 3, 4, 5.
        save(1000, 3000);
        assertEquals("Start 1.0 s", trimmer.startText.getText().toString());
        // The output goes in the source's folder, with "_cut" inserted before the extension.
        File cut = new File(video.getParent(), "holiday_cut.mp4");
        assertArrayEquals(new byte[]{2, 3, 4, 5}, Files.readAllBytes(cut.toPath()));
        assertEquals("Saved holiday_cut.mp4", ShadowToast.getTextOfLatestToast());
        assertEquals(AllVideoActivity.class.getName(), shadowOf(trimmer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoThePlayerCannotOpenReachesTheCutterWithNoLength() throws Exception {
        File broken = new File(video.getParent(), "broken.mp4");
        // An empty file cannot be prepared by the media player, so no length is known.
        assertTrue(broken.createNewFile());
        // The default passed here is -1, so a result of 0 shows the extra was put with 0 rather
        // than left out.
        assertEquals(0, cut(broken).getIntExtra("duration", -1));
    }

    @Test
    public void anEndNotAfterTheStartWritesNothing() {
        // An end that is not after the start, here 1000 ms against a 3000 ms start, must be
        // refused before anything is written.
        save(3000, 1000);
        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(video.getParent(), "holiday_cut.mp4").exists());
        // The screen stays open so another range can be chosen.
        assertFalse(trimmer.isFinishing());
    }

    /** One track of ten one-byte samples, half a second apart; sample i holds the byte i. */
    @Implements(MediaExtractor.class)
    public static class HalfSecondSamples {
        /**
         * Index of the current sample, from 0 to 10. seekTo sets it, advance moves it, and the
         * read and time methods derive their answers from it.
         */
        private int sample;

        /**
         * The path is ignored, so even an empty file yields the ten samples.
         */
        @Implementation
        protected void setDataSource(String path) {
        }

        @Implementation
        protected int getTrackCount() {
            return 1;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            return MediaFormat.createVideoFormat("video/avc", 16, 16);
        }

        @Implementation
        protected void selectTrack(int index) {
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // Integer division rounds down and the mode is ignored; for example, 1,250,000 µs
            // gives sample 2.
            sample = (int) (timeUs / 500000);
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // Once past the tenth sample, -1 reports the end of the stream as MediaExtractor does.
            if (sample >= 10) {
                return -1;
            }
            buffer.clear();
            // clear() resets the limit first so that the absolute put at offset is in range.
            // Position and limit then frame the one byte just written.
            buffer.put(offset, (byte) sample).position(offset).limit(offset + 1);
            return 1;
        }

        @Implementation
        protected long getSampleTime() {
            // The time is in microseconds; for example, sample 3 is at 1,500,000.
            return sample * 500000L;
        }

        @Implementation
        protected int getSampleFlags() {
            // Every sample is marked sync, so a seek may start the cut at any sample.
            return MediaExtractor.SAMPLE_FLAG_SYNC;
        }

        @Implementation
        protected int getSampleTrackIndex() {
            return 0;
        }

        @Implementation
        protected boolean advance() {
            // The index is incremented before the comparison, so after sample 9 this returns false
            // and readSampleData then returns -1.
            return ++sample < 10;
        }

        @Implementation
        protected void release() {
        }
    }
}
