/*
 * Opens an SQLite database whose name and version come from app resources, and builds its schema
 * by running each statement in a string-array resource. The same statements run on create and on
 * every upgrade, so on upgrade they run against the tables already there.
 */
package com.video.saxvideoplayer;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String APP_DIR;
    public static String dirName;
    public Resources resources;

    // Place the database under APP_DIR only when external storage is mounted and a directory is set
    static {
        // Runs once, when the class loads; APP_DIR is read only at that moment, so setting it
        // later does not change dirName.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && APP_DIR != null) {
            dirName = APP_DIR + "/";
        } else {
            dirName = "";
        }
    }

    public DatabaseHelper(Context context) {
        this(context, context.getString(R.string.database_name), context.getResources().getInteger(R.integer.database_version));
    }

    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        // With an empty dirName the bare name is passed on, and SQLiteOpenHelper keeps the file in
        // the app's database directory; with a prefix the name becomes a path.
        super(context, dirName + databaseName, null, databaseVersion);
        this.resources = context.getResources();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        // Runs the statements in array order; any exception from execSQL propagates out of
        // onCreate or onUpgrade.
        for (String createAppTables : this.resources.getStringArray(R.array.create_app_tables)) {
            db.execSQL(createAppTables);
        }
    }
}
