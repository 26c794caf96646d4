package com.video.saxvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.saxvideoplayer.adapter.AllVideoAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the hidden videos: the files of the app's hidden folder, then those of the SD card folder.
 * AllVideoAdapter's unhide snapshot lists the same folders in the same order, and its restore and
 * delete read that snapshot by row position.
 */
public class Secretvideo_activity extends AppCompatActivity {
    public final ArrayList<String> paths = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();

    /**
     * The file path of a file Uri.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return uri.getPath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretvideo);
        addFiles(new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video"));
        File sdFolder = new File(new AppSharedPrefrence(this).getSdPath());
        if (sdFolder.isDirectory()) {
            addFiles(sdFolder);
        }
        RecyclerView recyclerView = findViewById(R.id.secretRecycle);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new AllVideoAdapter(this, paths, names));
    }

    private void addFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            paths.add(file.getAbsolutePath());
            names.add(file.getName());
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AllVideoActivity.class));
        finish();
    }
}
