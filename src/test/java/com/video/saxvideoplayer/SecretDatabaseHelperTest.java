/*
 * Checks that the hidden-video database stores each saved video's folder under its name and
 * answers null for a name it never saved or has deleted. It also checks that the remaining rows
 * are still there when the same database is reopened at a higher version.
 */
package com.video.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecretDatabaseHelperTest {
    @Test
    public void rowsKeepTheirFolderUntilDeletedAndSurviveAnUpgrade() {
        Context context = RuntimeEnvironment.getApplication();
        SecretDatabaseHelper db = new SecretDatabaseHelper(context);
        // The second name contains a quote mark, so the lookup below shows that such a name is
        // stored and matched exactly as given.
        db.saveVideo(Arrays.asList(new VideoModle("/dcim", "a.mp4"), new VideoModle("/movies", "b'c.mp4")));
        assertEquals("/movies", db.getVideoFolder("b'c.mp4"));
        assertNull(db.getVideoFolder("missing.mp4"));

        db.deleteVideo("a.mp4");
        assertNull(db.getVideoFolder("a.mp4"));
        db.close();

        String name = context.getString(R.string.database_name);
        int version = context.getResources().getInteger(R.integer.database_version);
        // Opening the same database name at version + 1 makes SQLiteOpenHelper run its upgrade
        // step on first use. The raw query then reads the table directly rather than going through
        // the helper's getters.
        try (Cursor rows = new DatabaseHelper(context, name, version + 1).getReadableDatabase()
                .rawQuery("SELECT folder, name FROM hidden_video", null)) {
            // There is one row because "a.mp4" was deleted above and only "b'c.mp4" is left.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("/movies", rows.getString(0));
            assertEquals("b'c.mp4", rows.getString(1));
        }
    }
}
