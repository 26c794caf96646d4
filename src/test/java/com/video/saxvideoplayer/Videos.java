package com.video.saxvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.saxvideoplayer.model.AllVideoes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: video files in the host's shared storage, listed by a media store of the test's
 * own and known to the media player with their durations.
 */
public final class Videos {
    public static final List<String> mediaStore = new ArrayList<>();

    private Videos() {
    }

    /** Storage granted, a media store under the "media" authority, background tasks run inline. */
    public static void setUp() {
        mediaStore.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A video file in DCIM, listed by the media store, whose length the player knows. */
    public static File add(String name, int durationMs) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        mediaStore.add(file.getAbsolutePath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(file.getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    public static File hiddenFolder() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");
    }

    /** Lets the list's window lay it out and hands back the row at that position, as shown. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The all-videos screen, its list loaded and laid out in its window. */
    public static AllVideoActivity openList() {
        AllVideoActivity activity = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Position of the file in the all-videos list, or -1. */
    public static int rowOf(AllVideoActivity activity, File file) {
        ArrayList<AllVideoes> videos = AllVideoActivity.getAllVideoes(activity);
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getUri().equals(file.getAbsolutePath())) {
                return i;
            }
        }
        return -1;
    }

    /** Opens a row's dialog with its menu button and presses one of the dialog's buttons. */
    public static void press(RecyclerView list, int row, int menuButton, int dialogButton) {
        row(list, row).findViewById(menuButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name"});
            for (String path : mediaStore) {
                cursor.addRow(new Object[]{path, new File(path).getName()});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return mediaStore.remove(selectionArgs[0]) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
