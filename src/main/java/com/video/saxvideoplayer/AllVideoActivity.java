/*
 * Shows every video the MediaStore lists as a two-column grid, once both storage read and write
 * permission are held. onCreate and onResume each check the permissions and, when both are held,
 * start LongOperation. Its background step fills allVideoesArrayList through getAllMedia, and its
 * main-thread step either builds the adapter or shows the empty-state text. A denial with no
 * rationale sets permissionState to 1, which stops onResume from reloading, and opens a dialog
 * that leads to the app's settings or back to MainActivity. Leaving by the back key or the secret
 * button starts another screen, finishes this one and shows an interstitial if one is loaded, or
 * else a StartApp ad.
 */
package com.video.saxvideoplayer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.video.saxvideoplayer.adapter.SecretVideoAdapter;
import com.video.saxvideoplayer.model.AllVideoes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AllVideoActivity extends AppCompatActivity {
    public static Boolean backKey = true;
    public ArrayList<AllVideoes> allVideoesArrayList;
    public AppSharedPrefrence appSharedPrefrence;
    public RecyclerView recyclerView;
    public TextView noVideoText;
    public ImageView secretButton;
    public InterstitialAd mInterstitialAd;
    // 1 once the user has permanently denied a permission, 0 otherwise
    public int permissionState = 0;

    /**
     * Static accessors let the anonymous listeners and LongOperation reach this instance's fields;
     * each one only reads the field or calls through the activity passed in.
     */
    public static InterstitialAd getmInterstitialAd(AllVideoActivity allVideoActivity) {
        return allVideoActivity.mInterstitialAd;
    }

    /**
     * Runs the MediaStore query on the caller's thread; LongOperation calls it from
     * doInBackground, so it runs off the main thread.
     */
    public static void selectAll(AllVideoActivity allVideoActivity) {
        allVideoActivity.getAllMedia();
    }

    /**
     * Returns the list that getAllMedia assigned last; it stays null until the first load has
     * finished.
     */
    public static ArrayList getAllVideoes(AllVideoActivity allVideoActivity) {
        return allVideoActivity.allVideoesArrayList;
    }

    /**
     * Not cancelable, so the user has to choose between the settings page and leaving this screen.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("To perform task and play video properly application needs permission.\n\nTo allow permission, Select Permissions -> Enable permission");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Give Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Reset so that onResume, which runs when the user comes back from settings,
                // checks the permissions again and loads.
                AllVideoActivity.this.permissionState = 0;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package: URI with this app's package name selects its details page in system
                // settings.
                Uri uri = Uri.fromParts("package", AllVideoActivity.this.getPackageName(), null);
                intent.setData(uri);
                AllVideoActivity.this.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves for MainActivity instead of staying on a screen that cannot read
                // storage.
                Intent intent = new Intent(AllVideoActivity.this, MainActivity.class);
                AllVideoActivity.this.startActivity(intent);
                AllVideoActivity.this.finish();
            }
        });
        alertDialog.show();
    }

    // Collects the distinct video file paths known to the MediaStore
    private void getAllMedia() {
        Set<String> set = new HashSet<>();
        // Filled here and handed over whole at the end, so a second load running while the first
        // one's list goes to the grid never changes that list.
        ArrayList<AllVideoes> videos = new ArrayList<>();
        // Requests only the path and display name of every external video, with no selection or
        // sort order; the HashSet below drops any repeated path.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME}, null, null, null);
        try {
            // On an empty cursor moveToFirst returns false and getString then throws, and the
            // catch absorbs it, so the set stays empty. A null cursor takes the same route through
            // a NullPointerException.
            cursor.moveToFirst();
            do {
                set.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, the throwing ones included.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Copied from the set, so the grid order follows hash iteration, not query order.
        ArrayList<String> listOfAllImages = new ArrayList<>(set);
        for (int i = 0; i < listOfAllImages.size(); i++) {
            String path = listOfAllImages.get(i);
            File f = new File(path);
            // Each entry keeps the absolute path and the final path segment as its name, so
            // /sdcard/Movies/a.mp4 gives the name a.mp4.
            String path1 = f.getAbsolutePath();
            String s = f.getName();
            AllVideoes allVideoes = new AllVideoes(path1, s);
            videos.add(allVideoes);
        }
        this.allVideoesArrayList = videos;
    }

    /**
     * On API 23 and up this returns true only if the permission is already granted. Otherwise it
     * sends an asynchronous request with code 3 and returns false, and the answer arrives later in
     * onRequestPermissionsResult. Below API 23 it always returns true.
     */
    private boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            return false;
        }
        return true;
    }

    /**
     * Same pattern as the read check, for write permission, with request code 2.
     */
    private boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The next screen is started and this activity finished before the ad call, so the ad
        // appears while this screen is already closing.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        } else {
            StartAppAd.showAd(getApplicationContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allvideo);
        this.appSharedPrefrence = new AppSharedPrefrence(this);
        this.recyclerView = findViewById(R.id.recycle);
        this.noVideoText = findViewById(R.id.novideo);
        // Two decorations, one per axis, each with a spacing of 8, space the grid cells both ways.
        this.recyclerView.addItemDecoration(new EqualSpacingItemDecoration(8, EqualSpacingItemDecoration.HORIZONTAL));
        this.recyclerView.addItemDecoration(new EqualSpacingItemDecoration(8, EqualSpacingItemDecoration.VERTICAL));
        this.appSharedPrefrence = new AppSharedPrefrence(this);
        // Both checks run before the test, so each missing permission gets its own request. The
        // load starts here only if both are already held; otherwise a later onResume tries again.
        boolean isWriteStorageAllowed = isWriteStoragePermissionGranted();
        boolean isReadStorageAllowed = isReadStoragePermissionGranted();
        if (isWriteStorageAllowed && isReadStorageAllowed) {
            new LongOperation().execute();
        } else {
            isWriteStoragePermissionGranted();
            isReadStoragePermissionGranted();
        }
        this.secretButton = findViewById(R.id.secret);
        this.secretButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllVideoActivity.this, Secretvideo_activity.class);
                AllVideoActivity.this.startActivity(intent);
                AllVideoActivity.this.finish();
                if (AllVideoActivity.getmInterstitialAd(AllVideoActivity.this) != null
                        && AllVideoActivity.getmInterstitialAd(AllVideoActivity.this).isLoaded()) {
                    AllVideoActivity.getmInterstitialAd(AllVideoActivity.this).show();
                    return;
                }
                StartAppAd.showAd(AllVideoActivity.this.getApplicationContext());
            }
        });
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Requested at creation so it may be ready by the time the user leaves; until it loads,
        // both exit paths fall back to StartApp.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(Splash_activity.FullPageAdsID);
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each close requests a fresh ad, so a later exit can show one again.
                AllVideoActivity.getmInterstitialAd(AllVideoActivity.this).loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults runs parallel to permissions; no rationale after a denial means the user
        // chose not to be asked again.
        int i = 0;
        // A denial that still has a rationale keeps permissionState at 0, so onResume asks again.
        // A denial without one sets it to 1 and opens the settings dialog.
        for (String str : permissions) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(str)) {
                    this.permissionState = 0;
                } else {
                    this.permissionState = 1;
                    displayNeverAskAgainDialog();
                }
            }
            i++;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.app_name);
        // Reloads on each resume only while no permanent denial is recorded and the stored focus
        // value is still the default NoFocus; any other stored value skips the reload.
        if (this.permissionState == 0 && this.appSharedPrefrence.getVideoFocus().equals("NoFocus")) {
            boolean isWriteStorageAllowed = isWriteStoragePermissionGranted();
            boolean isReadStorageAllowed = isReadStoragePermissionGranted();
            if (isWriteStorageAllowed && isReadStorageAllowed) {
                new LongOperation().execute();
            } else {
                isWriteStoragePermissionGranted();
                isReadStoragePermissionGranted();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(R.string.app_name);
    }

    /**
     * getAllMedia runs in doInBackground, off the main thread; the views are only touched in
     * onPostExecute, which runs on the main thread.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {
        private LongOperation() {
        }

        @Override
        public String doInBackground(String... params) {
            AllVideoActivity.selectAll(AllVideoActivity.this);
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            // Each successful load builds a new adapter and grid manager for the fresh list; an
            // empty list hides the grid and shows the no-video text.
            if (AllVideoActivity.getAllVideoes(AllVideoActivity.this).size() > 0) {
                SecretVideoAdapter secretAdapter = new SecretVideoAdapter(AllVideoActivity.this, AllVideoActivity.getAllVideoes(AllVideoActivity.this));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(AllVideoActivity.this, 2);
                AllVideoActivity.this.recyclerView.setLayoutManager(gridLayoutManager);
                AllVideoActivity.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                AllVideoActivity.this.recyclerView.setAdapter(secretAdapter);
                AllVideoActivity.this.noVideoText.setVisibility(View.GONE);
                AllVideoActivity.this.recyclerView.setVisibility(View.VISIBLE);
                return;
            }
            AllVideoActivity.this.noVideoText.setVisibility(View.VISIBLE);
            AllVideoActivity.this.recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }
}
