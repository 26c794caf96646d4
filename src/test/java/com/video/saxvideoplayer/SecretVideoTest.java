/*
 * Drives the secret-video screen against real files. The setup hides two videos from the
 * all-videos list before the secret screen is built, so that screen's list loads both. The tests
 * then restore, play and permanently delete them, and try restores that must be refused. The field
 * db opens the database the screens write to, so the tests can read or remove its rows directly.
 */
package com.video.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecretVideoTest {
    private File copy;
    private File clip;
    private Secretvideo_activity secret;
    private RecyclerView list;
    private SecretDatabaseHelper db;

    /** Hides two videos whose names share a base from the all-videos list, then opens the secret screen. */
    @Before
    public void setUp() throws Exception {
        // This must come first: it clears the media store list that add() appends to.
        Videos.setUp();
        copy = Videos.add("clip(1).mp4", 30000);
        clip = Videos.add("clip.mp4", 40000);
        AllVideoActivity all = Videos.openList();
        for (File file : Arrays.asList(copy, clip)) {
            // Each row's position is looked up by its file path rather than fixed. Pressing Hide
            // in the row's dialog moves the file out of DCIM and records its folder.
            Videos.press(all.recyclerView, Videos.rowOf(all, file), R.id.unhidevideo, R.id.Hide);
        }
        // The activity is built only after both hides, so its list and its names/paths are read
        // with both videos already hidden.
        secret = Robolectric.buildActivity(Secretvideo_activity.class).setup().get();
        list = secret.findViewById(R.id.secretRecycle);
        db = new SecretDatabaseHelper(secret);
    }

    @Test
    public void hiddenVideosAreListedAndEachRestoresToItsFolder() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(secret.names.containsAll(Arrays.asList("clip(1).mp4", "clip.mp4")));
        // Row 0 is pressed twice because after the first restore the other video moves up into
        // position 0.
        Videos.press(list, 0, R.id.unhide, R.id.DeleteFinish);
        Videos.press(list, 0, R.id.unhide, R.id.DeleteFinish);

        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(copy.isFile());
        assertTrue(clip.isFile());
        // An empty hidden folder shows that the files were moved back, not copied.
        assertEquals(0, Videos.hiddenFolder().list().length);
        assertTrue(db.getVideoList().isEmpty());
    }

    @Test
    public void tapPlaysTheHiddenVideoAndBackReturnsHere() {
        // Row 1 is tapped, so the player must receive the second entry of names and paths rather
        // than the first.
        Videos.row(list, 1).findViewById(R.id.videoTV).performClick();
        Intent intent = shadowOf(secret).getNextStartedActivity();
        // The static flag is checked right after the tap, before the player screen is built.
        assertFalse(AllVideoActivity.backKey);

        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup().get();
        assertEquals(secret.paths.get(1), player.videoUri);
        assertEquals(secret.names.get(1), player.videoTitleView.getText().toString());
        // The player gets the whole hidden list of two through its static arrayList, not just the
        // tapped video.
        assertEquals(2, ExoPlayerActivity.arrayList.size());
        player.onBackPressed();
        assertEquals(Secretvideo_activity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteForGoodDropsTheFileAndItsRow() {
        // Both names are captured before the delete, because the row positions shift afterwards.
        String name = secret.names.get(0);
        String below = secret.names.get(1);
        Videos.press(list, 0, R.id.unhide, R.id.deleteFromPhone);
        // The delete takes a second confirmation dialog; the file and its row are removed only
        // after Yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();

        assertFalse(new File(Videos.hiddenFolder(), name).exists());
        assertNull(db.getVideoFolder(name));
        assertEquals(1, db.getVideoList().size());
        assertEquals(1, list.getAdapter().getItemCount());

        // the row that moved up restores its own video
        Videos.press(list, 0, R.id.unhide, R.id.DeleteFinish);
        // The restored file lands in DCIM, the folder clip.mp4 came from, under the name of the
        // video that was at position 1.
        assertTrue(new File(clip.getParent(), below).isFile());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void restoreWithoutAFolderOnRecordOrOntoATakenNameSaysToReopen() throws Exception {
        // With its database row gone, the first video has no folder on record, so the restore must
        // stop at the toast.
        db.deleteVideo(secret.names.get(0));
        Videos.press(list, 0, R.id.unhide, R.id.DeleteFinish);
        assertEquals("Please re-open app to unhide", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        // a new file under the video's name in its folder is kept, and so is the hidden video
        File taken = new File(clip.getParent(), secret.names.get(1));
        Files.write(taken.toPath(), "new".getBytes());
        // The toast is reset so the next check cannot pass on the toast left by the first refusal.
        ShadowToast.reset();
        // Row 1 is the second video, whose name is now taken in DCIM by the file written above.
        Videos.press(list, 1, R.id.unhide, R.id.DeleteFinish);
        assertEquals("Please re-open app to unhide", ShadowToast.getTextOfLatestToast());
        assertEquals("new", new String(Files.readAllBytes(taken.toPath())));
        assertTrue(new File(Videos.hiddenFolder(), taken.getName()).isFile());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
