package com.video.saxvideoplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: its one button opens the list of all videos.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.allVideo).setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, AllVideoActivity.class));
            finish();
        });
    }
}
