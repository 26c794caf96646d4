package com.video.saxvideoplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: holds the values the other screens share, then opens MainActivity.
 */
public class Splash_activity extends AppCompatActivity {
    // Interstitial unit id handed to the ad SDK by AllVideoActivity and ExoPlayerActivity.
    public static String FullPageAdsID = "";
    // Navigations counted by the player; an ad may show on every second one.
    public static int AdsCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
