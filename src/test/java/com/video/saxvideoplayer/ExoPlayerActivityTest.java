/*
 * Robolectric tests of the player over a playlist of three clips: 125 s, 3725 s and 10 s. open
 * builds the screen from the extras the list sends, and click runs a button, then idles the main
 * looper. remaining advances the clock one second and reads the remaining-time label.
 * assertPlaying checks index, path and title together.
 */
package com.video.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {
    private final ArrayList<VideoModle> playlist = new ArrayList<>();
    private ActivityController<ExoPlayerActivity> controller;
    private ExoPlayerActivity player;

    @Before
    public void setUp() throws Exception {
        Videos.setUp();
        // The lengths make the label show minutes for 125000 ms and hours for 3725000 ms. c.mp4 is
        // the last entry, used to test wrapping.
        for (Object[] video : new Object[][]{{"a.mp4", 125000}, {"b.mp4", 3725000}, {"c.mp4", 10000}}) {
            File file = Videos.add((String) video[0], (Integer) video[1]);
            playlist.add(new VideoModle(file.getAbsolutePath(), file.getName()));
        }
    }

    private void open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class)
                .putExtra("video_countre", index)
                .putExtra("video_title", playlist.get(index).getName())
                .putParcelableArrayListExtra("arraylist_video", playlist);
        controller = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup();
        player = controller.get();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String remaining() {
        // For a 125000 ms clip that started at zero, one second later 124 s are left, shown as
        // "02:04".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return player.mPlayTimeTextView.getText().toString();
    }

    private void assertPlaying(int index) {
        assertEquals(index, player.position1);
        assertEquals(playlist.get(index).getUri(), player.videoUri);
        assertEquals(playlist.get(index).getName(), player.videoTitleView.getText().toString());
    }

    @Test
    public void playsWithTitleAndRemainingTimeAndPausesAndResumes() {
        open(0);
        assertPlaying(0);
        assertEquals("02:04", remaining());
        // bottom_play pauses, so the position holds over five idle seconds. bottom_pause resumes
        // it, and one second then adds at least 1000 ms.
        click(R.id.bottom_play);
        assertEquals(View.VISIBLE, player.pauseVideo.getVisibility());
        assertEquals(View.GONE, player.playVideo.getVisibility());
        long paused = player.player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(paused, player.player.getCurrentPosition());
        click(R.id.bottom_pause);
        assertEquals(View.VISIBLE, player.playVideo.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.player.getCurrentPosition() >= paused + 1000);
    }

    @Test
    public void theTimeGoesOnWhenTheScreenComesBackAndStopsWithIt() {
        open(0);
        assertEquals("02:04", remaining());
        controller.pause().stop().restart().resume();
        // After the screen comes back, the label keeps counting down instead of restarting at
        // "02:04". After destroy, the player field is null.
        assertEquals("02:02", remaining());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(player.player);
    }

    @Test
    public void nextAndPreviousWrapAndTheSideListPlaysTheTappedVideo() {
        open(2);
        // From index 2, next wraps to 0. previous from 0 wraps to 2, and another previous steps to
        // 1.
        click(R.id.nextVideo);
        assertPlaying(0);
        click(R.id.previousvideo);
        assertPlaying(2);
        click(R.id.previousvideo);
        assertPlaying(1);
        // Scrolling first makes sure a view exists for position 0 before it is clicked.
        player.recyclerView.scrollToPosition(0);
        Videos.row(player.recyclerView, 0).performClick();
        assertPlaying(0);
        player.onItemClick(1);
        // b.mp4 is 3725000 ms. One second in, 3724 s remain, which is 1 h 2 min 4 s, shown as
        // "1:02:04".
        assertEquals("1:02:04", remaining());
    }

    @Test
    public void seekBarDragAndSkipsLandWhereTheCodeSays() {
        open(0);
        click(R.id.bottom_play);
        SeekBar bar = player.mSeekBar;
        // Progress 40 lands at 50000 ms, which is 40 percent of 125000, so progress is read as a
        // percentage.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50000, player.player.getCurrentPosition());
        // Each skip moves 10000 ms: back to 40000, then two forward skips reach 60000.
        click(R.id.back_seek_bar);
        assertEquals(40000, player.player.getCurrentPosition());
        click(R.id.next_seek_bar);
        click(R.id.next_seek_bar);
        assertEquals(60000, player.player.getCurrentPosition());
        // Playback is paused, so the position stays at 60000. 65 s remain, "01:05", and the bar
        // shows 60000 / 125000 of 100, which is 48.
        assertEquals("01:05", remaining());
        assertEquals(48, bar.getProgress());
    }

    @Test
    public void fullscreenTurnsToLandscapeAndBackReturnsToPortrait() {
        open(0);
        click(R.id.bottom_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // The landscape qualifier only takes effect on configurationChange, so it is set first,
        // and the change is then delivered as a rotation would deliver it.
        controller.configurationChange();
        assertEquals(View.GONE, player.nextVideoButton.getVisibility());
        assertEquals(View.GONE, player.cutterButton.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.videoFullScreenPlayer.getLayoutParams().height);
        int bars = player.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((bars & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && (bars & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.nextVideoButton.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Portrait restores a 250 dp height, converted to pixels with density and rounded by
        // adding 0.5 before truncation.
        assertEquals((int) (250 * player.getResources().getDisplayMetrics().density + 0.5f),
                player.videoFullScreenPlayer.getLayoutParams().height);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, player.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void backInPortraitReturnsToTheAllVideosList() {
        // The flag is set directly, as a tap in the list sets it, before back is expected to open
        // AllVideoActivity.
        AllVideoActivity.backKey = true;
        open(1);
        player.onBackPressed();
        assertEquals(AllVideoActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }
}
