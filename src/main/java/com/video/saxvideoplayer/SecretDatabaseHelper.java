package com.video.saxvideoplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The hidden videos: one row per hidden file, its name (the name it is hidden under) and the
 * folder it came from.
 */
public class SecretDatabaseHelper extends DatabaseHelper {
    private static final String TABLE = "hidden_video";

    public SecretDatabaseHelper(Context context) {
        super(context);
    }

    /**
     * Each item's name is the file name and its uri the folder; hiding a name again replaces its
     * folder.
     */
    public void saveVideo(List<VideoModle> videos) {
        SQLiteDatabase db = getWritableDatabase();
        for (VideoModle video : videos) {
            ContentValues values = new ContentValues();
            values.put("name", video.getName());
            values.put("folder", video.getUri());
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The folder the named video came from, or null when it has no row.
     */
    public String getVideoFolder(String name) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"folder"}, "name = ?",
                new String[]{name}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void deleteVideo(String name) {
        getWritableDatabase().delete(TABLE, "name = ?", new String[]{name});
    }

    /**
     * Every row, as VideoModle(folder, name).
     */
    public List<VideoModle> getVideoList() {
        List<VideoModle> videos = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"folder", "name"}, null,
                null, null, null, null)) {
            while (cursor.moveToNext()) {
                videos.add(new VideoModle(cursor.getString(0), cursor.getString(1)));
            }
        }
        return videos;
    }
}
