/*
 * Robolectric tests of the all-videos screen: the grid, the permission-denied dialog, opening the
 * player, hiding and deleting rows, and the secret and back navigation. Each test starts from
 * Videos.setUp with first.mp4 and second.mp4 added and opens the list through Videos.openList.
 * Rows are found with Videos.rowOf rather than by a fixed order.
 */
package com.video.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AllVideoActivityTest {
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        Videos.setUp();
        // The number is the video length in milliseconds; ExoPlayerActivityTest shows 125000 as
        // "02:04" remaining.
        first = Videos.add("first.mp4", 125000);
        second = Videos.add("second.mp4", 60000);
    }

    @Test
    public void listsMediaStoreVideosInTwoColumnsOrSaysThereIsNone() {
        AllVideoActivity activity = Videos.openList();
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.noVideoText.getVisibility());
        View row = Videos.row(activity.recyclerView, Videos.rowOf(activity, first));
        assertEquals("first.mp4", ((TextView) row.findViewById(R.id.AllnameTV)).getText().toString());
        RecyclerView.LayoutManager grid = activity.recyclerView.getLayoutManager();
        assertEquals(2, ((GridLayoutManager) grid).getSpanCount());
        // Checking both the left and the bottom offset covers spacing on each axis of the grid.
        assertEquals(4, grid.getLeftDecorationWidth(row));
        assertEquals(4, grid.getBottomDecorationHeight(row));

        // Emptying the media store and opening a fresh screen covers the no-video case. A height
        // above zero shows the message was laid out, not only made visible.
        Videos.mediaStore.clear();
        AllVideoActivity empty = Videos.openList();
        assertTrue(empty.noVideoText.isShown());
        assertTrue(empty.noVideoText.getHeight() > 0);
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
    }

    @Test
    public void permissionDeniedForGoodAsksForSettingsOrReturnsHome() {
        AllVideoActivity activity = Videos.openList();
        String[] write = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // -1 is PackageManager.PERMISSION_DENIED. permissionState is 1 while the settings dialog
        // is up and returns to 0 once the user goes to settings.
        activity.onRequestPermissionsResult(2, write, new int[]{-1});
        assertEquals(1, activity.permissionState);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent carries a package: uri whose scheme-specific part is this app's
        // package.
        assertEquals("com.video.saxvideoplayer", settings.getData().getSchemeSpecificPart());
        assertEquals(0, activity.permissionState);

        activity.onRequestPermissionsResult(2, write, new int[]{-1});
        // A second denial shows the dialog again, and its negative button sends the user home and
        // finishes the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOpensThePlayerOnThatVideoWithTheWholeList() {
        AllVideoActivity activity = Videos.openList();
        int row = Videos.rowOf(activity, second);
        Videos.row(activity.recyclerView, row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(AllVideoActivity.backKey);

        // The player is built from the very intent the tap started. That checks the extras the
        // list passes: the whole list of two, plus the tapped video's path and name.
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup().get();
        assertEquals(2, ExoPlayerActivity.arrayList.size());
        assertEquals(second.getAbsolutePath(), player.videoUri);
        assertEquals("second.mp4", player.videoTitleView.getText().toString());
    }

    @Test
    public void hideMovesTheFileRecordsItsFolderAndDropsIt() throws Exception {
        AllVideoActivity activity = Videos.openList();
        // press clicks R.id.unhidevideo in the row, then R.id.Hide.
        Videos.press(activity.recyclerView, Videos.rowOf(activity, first), R.id.unhidevideo, R.id.Hide);

        File hidden = new File(Videos.hiddenFolder(), "first.mp4");
        assertTrue(hidden.isFile());
        assertFalse(first.exists());
        // The original folder is recorded under the file name, the key getVideoFolder looks up.
        assertEquals(first.getParent(), new SecretDatabaseHelper(activity).getVideoFolder("first.mp4"));
        assertFalse(Videos.mediaStore.contains(first.getAbsolutePath()));
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(-1, Videos.rowOf(activity, first));

        // a video of the same name from another folder does not replace the hidden one
        File other = new File(first.getParentFile().getParentFile(), "Movies/first.mp4");
        other.getParentFile().mkdirs();
        Files.write(other.toPath(), "other".getBytes());
        Videos.mediaStore.add(other.getAbsolutePath());
        activity = Videos.openList();
        Videos.press(activity.recyclerView, Videos.rowOf(activity, other), R.id.unhidevideo, R.id.Hide);
        assertEquals("Unable to hide this video", ShadowToast.getTextOfLatestToast());
        // The hidden file still holds the first file's bytes rather than "other". saveVideo
        // replaces the folder of a repeated name, so the unchanged folder shows the refused hide
        // left the row alone.
        assertEquals("first.mp4", new String(Files.readAllBytes(hidden.toPath())));
        assertTrue(other.isFile());
        assertEquals(first.getParent(), new SecretDatabaseHelper(activity).getVideoFolder("first.mp4"));
    }

    @Test
    public void deleteAfterYesRemovesTheFileAndNoOnlyCloses() {
        AllVideoActivity activity = Videos.openList();
        // Row order is not assumed: the test works on row 0 and finds out which file is there.
        File top = Videos.rowOf(activity, first) == 0 ? first : second;
        File below = top == first ? second : first;
        Videos.press(activity.recyclerView, 0, R.id.unhidevideo, R.id.deleteFromPhone);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // No only dismisses the dialog; the file stays.
        confirm.findViewById(R.id.No).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(top.exists());

        Videos.press(activity.recyclerView, 0, R.id.unhidevideo, R.id.deleteFromPhone);
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        assertFalse(top.exists());
        assertEquals(-1, Videos.rowOf(activity, top));
        // A successful delete shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // the row that moved up hides its own video
        Videos.press(activity.recyclerView, 0, R.id.unhidevideo, R.id.Hide);
        // After the removal, row 0 belongs to the other video, so hiding through row 0 must act on
        // that video.
        assertTrue(new File(Videos.hiddenFolder(), below.getName()).isFile());
    }

    @Test
    public void deleteOfAFileThatCannotBeDeletedSaysSo() {
        AllVideoActivity activity = Videos.openList();
        // Removing the file first makes the screen's delete fail, so it reports the failure and
        // keeps both rows.
        first.delete();
        Videos.press(activity.recyclerView, Videos.rowOf(activity, first), R.id.unhidevideo, R.id.deleteFromPhone);
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        assertEquals("Can not delete this video", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void secretButtonOpensHiddenVideosAndBackReturnsHome() {
        AllVideoActivity activity = Videos.openList();
        activity.findViewById(R.id.secret).performClick();
        assertEquals(Secretvideo_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AllVideoActivity other = Videos.openList();
        other.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
