/*
 * Plays one video at a time from a list passed in the launching intent. It uses an ExoPlayer
 * instance attached to the bound PlayerView and shows a list of the other videos below it. The
 * index position1 and the static list decide which item setUp loads; the next, previous and
 * list-click paths all move that index, reread the list from the intent, call setUp and rebuild
 * the adapter. A Handler loop refreshes the seek bar and remaining time each second between
 * onResume and onPause. Rotation swaps between a full-window landscape layout and a 250dp portrait
 * layout with controls; navigations and landscape back presses bump a shared counter that gates an
 * interstitial ad.
 */
package com.video.saxvideoplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the adapter's ItemClickListener, so a tap on a list row arrives in onItemClick with
 * that row's index.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class ExoPlayerActivity extends AppCompatActivity implements MyRecyclerViewNextVideoAdapter.ItemClickListener {
    /**
     * Static, so it is shared by every instance of this activity; each navigation replaces it with
     * a fresh read of the intent extra, and the trimmer receives it as an extra.
     */
    public static ArrayList<VideoModle> arrayList;
    public static final String TAG = "ExoPlayerActivity";
    public SimpleExoPlayer player;
    public String videoUri;
    public String videoTitle;
    public AppSharedPrefrence appSharedPrefrence;
    public TextView videoTitleView;
    public TextView mPlayTimeTextView;
    public SeekBar mSeekBar;
    public InterstitialAd mInterstitialAd;
    @BindView(R.id.videoFullScreenPlayer)
    public PlayerView videoFullScreenPlayer;
    public ImageView playVideo, pauseVideo;
    public ImageView nextVideoButton;
    public ImageView previousVideoButton;
    public ImageView fullscreen;
    public ImageView backseekbar;
    public ImageView nextseekbar;
    public ImageView video_cutter;
    public ImageView prepevious;
    public ImageView cutterButton;
    /**
     * Created in onCreate on the main thread, so the ticks posted to it run there and may touch
     * views.
     */
    public Handler handler;
    public MediaSessionCompat mSession;
    public Runnable progressRunnable;
    /**
     * position1 is the index in arrayList of the item loaded into the player; every navigation
     * path changes it before calling setUp.
     */
    public int position, position1;
    public RecyclerView recyclerView;
    public LinearLayout nextvideolayout;
    public LinearLayout video_control, layout_bottom;
    public MyRecyclerViewNextVideoAdapter recyclerViewMediaAdapter;
    public TextView videoName;
    public boolean mAdjustViewBounds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exo_player);
        Log.d(TAG, "onCreate: inexoplayer");

        playVideo = findViewById(R.id.bottom_play);
        pauseVideo = findViewById(R.id.bottom_pause);
        nextVideoButton = findViewById(R.id.nextVideo);
        previousVideoButton = findViewById(R.id.previousvideo);
        mSeekBar = findViewById(R.id.bottom_seekbr);
        backseekbar = findViewById(R.id.back_seek_bar);
        nextseekbar = findViewById(R.id.next_seek_bar);
        mPlayTimeTextView = findViewById(R.id.bottom_time);
        video_control = findViewById(R.id.video_control);
        fullscreen = findViewById(R.id.bottom_fullscreen);
        cutterButton = findViewById(R.id.cutter1);
        videoTitleView = findViewById(R.id.videotitle);

        appSharedPrefrence = new AppSharedPrefrence(this);
        appSharedPrefrence.setVideoFocus("Focus");
        recyclerView = findViewById(R.id.nextvideopreview);
        recyclerView.setSelected(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Binding must come before the first progress tick and setUp, because initializePlayer
        // attaches the player to videoFullScreenPlayer, which is only assigned here.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        // The start index and the list both come from the intent; if the list extra is missing, or
        // the index is out of range, the get below throws before any player exists.
        position1 = getIntent().getIntExtra("video_countre", 0);
        arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
        videoUri = arrayList.get(position1).getUri();
        // The first title comes from its own extra, while the navigation paths take the name from
        // the list item.
        videoTitle = getIntent().getStringExtra("video_title");
        recyclerViewMediaAdapter = new MyRecyclerViewNextVideoAdapter(ExoPlayerActivity.this, arrayList);
        recyclerViewMediaAdapter.setClickListener(this);
        recyclerView.setAdapter(recyclerViewMediaAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(ExoPlayerActivity.this, LinearLayoutManager.VERTICAL));
        // Brings the row after the playing item into view.
        recyclerView.scrollToPosition(position1 + 1);

        // The two icons swap: playVideo is the one visible while playing (buildMediaSource shows
        // it), so tapping it pauses and shows pauseVideo, and tapping pauseVideo resumes.
        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokePausePlayer(ExoPlayerActivity.this);
                pauseVideo.setVisibility(View.VISIBLE);
                playVideo.setVisibility(View.GONE);


            }
        });

        pauseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeResumePlayer(ExoPlayerActivity.this);
                pauseVideo.setVisibility(View.GONE);
                playVideo.setVisibility(View.VISIBLE);
            }
        });
        nextVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onClick(View view) {
                // Wraps around: with 5 items, index 4 goes to 0, and any lower index moves up by
                // one.
                if (position1 < arrayList.size() - 1) {


                    incrementPosition1(ExoPlayerActivity.this);
                    Log.d(TAG, "onClick: " + getPosition1(ExoPlayerActivity.this));
                } else {


                    setPosition1(ExoPlayerActivity.this, 0);

                }
                // The list is read again from the launching intent and the adapter rebuilt, so the
                // next-up list and its scroll position follow the new index.
                arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
                videoUri = arrayList.get(getPosition1(ExoPlayerActivity.this)).getUri();
                videoTitle = arrayList.get(getPosition1(ExoPlayerActivity.this)).getName();
                invokeSetUp(ExoPlayerActivity.this);
                recyclerViewMediaAdapter = new MyRecyclerViewNextVideoAdapter(ExoPlayerActivity.this, arrayList);
                recyclerViewMediaAdapter.setClickListener(ExoPlayerActivity.this);
                recyclerView.setAdapter(recyclerViewMediaAdapter);
                recyclerView.scrollToPosition(getPosition1(ExoPlayerActivity.this) + 1);
                // AdsCount is a static counter on Splash_activity, so counts carry over from other
                // screens; an ad shows only when the incremented count is even and one has
                // finished loading, e.g. going from 1 to 2 shows, 2 to 3 does not.
                Splash_activity.AdsCount++;
                if (Splash_activity.AdsCount > 0 && Splash_activity.AdsCount % 2 == 0) {
                    if (getInterstitialAd(ExoPlayerActivity.this) != null && getInterstitialAd(ExoPlayerActivity.this).isLoaded()) {
                        getInterstitialAd(ExoPlayerActivity.this).show();

                    }
                }
            }
        });
        previousVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps the other way: index 0 goes to the last item, size - 1.
                if (getPosition1(ExoPlayerActivity.this) > 0) {
                    decrementPosition1(ExoPlayerActivity.this);

                } else {


                    setPosition1(ExoPlayerActivity.this, arrayList.size() - 1);
                }
                arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
                videoUri = arrayList.get(getPosition1(ExoPlayerActivity.this)).getUri();
                videoTitle = arrayList.get(getPosition1(ExoPlayerActivity.this)).getName();
                invokeSetUp(ExoPlayerActivity.this);
                recyclerViewMediaAdapter = new MyRecyclerViewNextVideoAdapter(ExoPlayerActivity.this, arrayList);
                recyclerViewMediaAdapter.setClickListener(ExoPlayerActivity.this);
                recyclerView.setAdapter(recyclerViewMediaAdapter);
                recyclerView.scrollToPosition(getPosition1(ExoPlayerActivity.this) + 1);
                Splash_activity.AdsCount++;
                if (Splash_activity.AdsCount > 0 && Splash_activity.AdsCount % 2 == 0) {
                    if (getInterstitialAd(ExoPlayerActivity.this) != null && getInterstitialAd(ExoPlayerActivity.this).isLoaded()) {
                        getInterstitialAd(ExoPlayerActivity.this).show();

                    }

                }


            }
        });
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeChangeScreenOrientation(ExoPlayerActivity.this);
            }

        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (player != null && fromUser) {
                    // Example: with a 200000 ms duration and progress 25, the long product 5000000
                    // is divided by 100 in integer arithmetic, giving a seek to 50000 ms. Only
                    // user drags seek, so progress set by the refresh loop does not feed back into
                    // the player.
                    long duration = player.getDuration();
                    // Progress is a percentage of the total duration
                    float newPosition = duration * progress / 100;
                    player.seekTo((int) newPosition);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Steps 10000 ms back from the current position; the forward button below does the same in
        // the other direction.
        backseekbar.setOnClickListener(v -> {
            long pos = player.getCurrentPosition();
            long back = 10 * 1000;
            player.seekTo(pos - back);
        });
        nextseekbar.setOnClickListener(v -> {
            long pos = player.getCurrentPosition();
            long forward = 10 * 1000;
            player.seekTo(pos + forward);
        });
        handler = new Handler();
        // Refreshes the seek bar and remaining time once a second, from now until onPause
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The seconds value set here is overwritten at once by displayCurrentTime, which
                // sets the bar to a percentage of the duration.
                if (player != null) {
                    long progress = player.getCurrentPosition() / 1000;
                    mSeekBar.setProgress((int) progress);
                    invokeDisplayCurrentTime(ExoPlayerActivity.this);
                } else {
                    Log.d(TAG, "run: outer");
                    invokeInitializePlayer(ExoPlayerActivity.this);
                    long progress = player.getCurrentPosition() / 1000;
                    mSeekBar.setProgress((int) progress);
                    invokeDisplayCurrentTime(ExoPlayerActivity.this);
                }
                // Reposting itself keeps the loop alive; onPause removes the pending post to stop
                // it.
                handler.postDelayed(this, 1000);

            }
        };
        // Called on the main thread, so the first tick runs right away inside onCreate; with no
        // player yet it takes the branch that creates one, and setUp's own initializePlayer then
        // finds it already there.
        runOnUiThread(progressRunnable);
        cutterButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The trimmer gets the index, the whole list and the item's duration in
                // milliseconds; this activity then finishes, so coming back means a new launch.
                Intent intent = new Intent(ExoPlayerActivity.this, TrimmerActivity.class);
                intent.putExtra("video", getPosition1(ExoPlayerActivity.this));
                intent.putParcelableArrayListExtra("arr", arrayList);
                intent.putExtra("duration", getMediaDurationAt(ExoPlayerActivity.this, getPosition1(ExoPlayerActivity.this)));
                startActivity(intent);
                finish();
                if (getInterstitialAd(ExoPlayerActivity.this) != null && getInterstitialAd(ExoPlayerActivity.this).isLoaded()) {
                    getInterstitialAd(ExoPlayerActivity.this).show();

                }


            }
        });
        // Loads and starts the first item; the ad object is created only afterwards, so
        // getInterstitialAd returns null until the end of onCreate.
        setUp();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Splash_activity.FullPageAdsID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After each closed ad a new one is requested, so a later show finds a loaded ad if that
        // load succeeded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                getInterstitialAd(ExoPlayerActivity.this).loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Static accessors that take the activity explicitly; the listeners in onCreate reach fields
     * and private methods through them.
     */
    public static InterstitialAd getInterstitialAd(ExoPlayerActivity exoPlayerActivity) {
        return exoPlayerActivity.mInterstitialAd;
    }

    public static int getPosition1(ExoPlayerActivity exoPlayerActivity) {
        return exoPlayerActivity.position1;
    }

    public static int setPosition1(ExoPlayerActivity exoPlayerActivity, int position) {
        return exoPlayerActivity.position1 = position;
    }

    /**
     * Post-increment: returns the index before the change, e.g. 3 returns 3 and leaves 4;
     * decrementPosition1 does the same downward. Callers in this class ignore the returned value.
     */
    public static int incrementPosition1(ExoPlayerActivity exoPlayerActivity) {
        return exoPlayerActivity.position1++;

    }

    public static int decrementPosition1(ExoPlayerActivity exoPlayerActivity) {
        return exoPlayerActivity.position1--;
    }

    /**
     * Duration in milliseconds of the item at that index, read by opening it with MediaPlayer, or
     * 0 when it can not be opened.
     */
    public static int getMediaDurationAt(ExoPlayerActivity exoPlayerActivity, int position1) {
        return exoPlayerActivity.getMediaDuration(position1);
    }

    /**
     * MediaPlayer.create prepares the item synchronously, so this blocks the calling thread while
     * the file is opened; the player is released right after the length is read so it does not
     * keep the file.
     */
    private int getMediaDuration(int position) {
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(arrayList.get(position).getUri()));
        // A file that can not be opened has no known length.
        if (mp == null) {
            return 0;
        }
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }

    public static SeekBar getSeekBar(ExoPlayerActivity exoPlayerActivity) {
        return exoPlayerActivity.mSeekBar;
    }

    public static void invokePausePlayer(ExoPlayerActivity exoPlayerActivity) {
        exoPlayerActivity.pausePlayer();
    }

    public static void invokeResumePlayer(ExoPlayerActivity exoPlayerActivity) {
        exoPlayerActivity.resumePlayer();
    }

    public static void invokeChangeScreenOrientation(ExoPlayerActivity exoPlayerActivity) {
        exoPlayerActivity.changeScreenOrientation();
    }

    public static void invokeDisplayCurrentTime(ExoPlayerActivity exoPlayerActivity) {
        exoPlayerActivity.displayCurrentTime();
    }

    public static void invokeInitializePlayer(ExoPlayerActivity exoPlayerActivity) {
        exoPlayerActivity.initializePlayer();
    }

    public static void invokeSetUp(ExoPlayerActivity exoPlayerActivity) {
        exoPlayerActivity.setUp();
    }

    /**
     * Reuses the one player; preparing a new source replaces what was playing. With a null
     * videoUri the player exists but nothing is loaded and the title stays as it was.
     */
    private void setUp() {
        initializePlayer();
        if (videoUri == null) {
            return;
        }
        Uri uri = Uri.parse(videoUri);
        buildMediaSource(uri);
        videoTitleView.setText(videoTitle);

    }

    /**
     * Landscape hides the status and navigation bars in sticky immersive mode, so a swipe shows
     * them briefly and they hide again; portrait keeps only the stable-layout flag, which brings
     * both bars back.
     */
    private void adjustFullScreen(Configuration configuration) {
        final int flag = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        final int bottomFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View decorView = getWindow().getDecorView();
        if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            decorView.setSystemUiVisibility(flag | bottomFlag);
            setAdjustViewBounds(false);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setAdjustViewBounds(true);
        }
    }

    /**
     * Stores the flag only when it changes; nothing else happens here.
     */
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (mAdjustViewBounds == adjustViewBounds) {
            return;
        }
        mAdjustViewBounds = adjustViewBounds;
    }

    /**
     * Creates a player only when the field is null, so repeat calls keep the current one; after
     * releasePlayer clears it, the next call builds a new one.
     */
    private void initializePlayer() {
        if (player == null) {
            // Create the player once and attach it to the view
            player = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(), new DefaultLoadControl());
            videoFullScreenPlayer.setPlayer(player);
        }
    }

    /**
     * Any orientation value other than landscape or portrait leaves the requested orientation
     * unchanged.
     */
    private void changeScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        // Requesting the other orientation toggles between them.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    private void displayCurrentTime() {
        if (player == null) {
            return;
        }
        // Shows remaining time, not elapsed: with duration 125000 ms and position 5000 ms,
        // formatTime gets 120000 and the view reads 02:00; the bar gets 5000 / 125000 = 0.04, so
        // 4.
        String formattedTime = formatTime(player.getDuration() - player.getCurrentPosition());
        Log.d(TAG, "displayCurrentTime: " + formattedTime);
        mPlayTimeTextView.setText(formattedTime);
        float playProgress = ((float) player.getCurrentPosition()) / player.getDuration();
        mSeekBar.setProgress((int) (playProgress * 100));
    }

    /**
     * Formats milliseconds as [H:]MM:SS
     */
    private String formatTime(long millSeconds) {
        String output = "";
        // Example: 3725000 ms gives 3725 s, 62 min and 1 h, so the text is 1:02:05; 65000 ms has
        // no hour part and reads 01:05.
        long seconds = millSeconds / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        output += hours == 0 ? "" : hours + ":";
        output += String.format(Locale.US, "%02d:%02d", minutes % 60, seconds % 60);
        return output;
    }


    private void buildMediaSource(Uri mUri) {

        // Measures bandwidth during playback.
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getString(R.string.app_name)), defaultBandwidthMeter);
        // ExtractorMediaSource reads a single file from the URI through the data source factory,
        // whose user agent is built from the app name.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(
                dataSourceFactory).
                createMediaSource(mUri);


        player.prepare(mediaSource);
        //Set true to autoplay after prepared
        player.setPlayWhenReady(true);
        // Play icon shown and pause icon hidden to match a starting playback; the click handlers
        // in onCreate rely on this pairing.
        pauseVideo.setVisibility(View.GONE);
        playVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustFullScreen(newConfig);
        int orientation = newConfig.orientation;
        // Landscape hides every control and lets the player fill its parent; portrait shows them
        // again with the play icon and a fixed-height player.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            nextVideoButton.setVisibility(View.GONE);
            previousVideoButton.setVisibility(View.GONE);
            fullscreen.setVisibility(View.GONE);
            backseekbar.setVisibility(View.GONE);
            nextseekbar.setVisibility(View.GONE);
            cutterButton.setVisibility(View.GONE);
            pauseVideo.setVisibility(View.GONE);
            playVideo.setVisibility(View.GONE);
            // The cast needs the player view's parent to be a LinearLayout; any other parent type
            // throws ClassCastException here and in the portrait branch.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoFullScreenPlayer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoFullScreenPlayer.setLayoutParams(params);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            nextVideoButton.setVisibility(View.VISIBLE);
            previousVideoButton.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.VISIBLE);
            backseekbar.setVisibility(View.VISIBLE);
            nextseekbar.setVisibility(View.VISIBLE);
            cutterButton.setVisibility(View.VISIBLE);
            pauseVideo.setVisibility(View.GONE);
            playVideo.setVisibility(View.VISIBLE);
            // In portrait
            float heightDp = 250;
            // Converts 250dp to pixels, rounding to nearest: at density 3.0, 750.5 truncates to
            // 750; at density 1.5, 375.5 gives 375.
            int pixels = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoFullScreenPlayer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = pixels;
            videoFullScreenPlayer.setLayoutParams(params);
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes on return from the stopped state, since onPause had turned
        // playWhenReady off.
        resumePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing and clearing the field frees the player's decoders; a later initializePlayer
        // call would create a fresh one.
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
        // Stops the refresh loop, so no ticks run, and none recreate the player, while the
        // activity is not in the foreground.
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh loop again, a second from now, after onPause stopped it. A tick still
        // pending is dropped first, so only one loop runs.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 1000);
    }

    private void pausePlayer() {
        if (player != null) {
            // Turning playWhenReady off keeps the prepared source and position, so resumePlayer
            // continues from the same point.
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        // In landscape, back returns to portrait instead of leaving and restores the controls that
        // onConfigurationChanged hid.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "onBackPressed: land");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (player != null) {
                resumePlayer();
            }
            nextVideoButton.setVisibility(View.VISIBLE);
            previousVideoButton.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.VISIBLE);
            backseekbar.setVisibility(View.VISIBLE);
            nextseekbar.setVisibility(View.VISIBLE);
            cutterButton.setVisibility(View.VISIBLE);
            playVideo.setVisibility(View.VISIBLE);
            pauseVideo.setVisibility(View.GONE);
            Splash_activity.AdsCount++;
            if (Splash_activity.AdsCount > 0 && Splash_activity.AdsCount % 2 == 0) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                }
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, back goes to one of two list screens, chosen by AllVideoActivity's
            // static backKey flag, and finishes this one; the ad here does not depend on the
            // counter.
            if (AllVideoActivity.backKey) {
                Intent in = new Intent(ExoPlayerActivity.this, AllVideoActivity.class);
                startActivity(in);
                finish();
            } else {
                Intent in = new Intent(ExoPlayerActivity.this, Secretvideo_activity.class);
                startActivity(in);
                finish();
            }
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();
            }

        }

    }


    @Override
    public void onItemClick(int position) {
        Log.d(TAG, "onItemClick: " + position);
        // Same steps as the next and previous buttons, but the index comes straight from the
        // tapped row; an index past the list's end throws at the get below.
        this.position1 = position;
        arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
        videoUri = arrayList.get(this.position1).getUri();
        videoTitle = arrayList.get(this.position1).getName();
        setUp();
        recyclerViewMediaAdapter = new MyRecyclerViewNextVideoAdapter(this, arrayList);
        recyclerViewMediaAdapter.setClickListener(this);
        recyclerView.setAdapter(recyclerViewMediaAdapter);
        recyclerView.scrollToPosition(position + 1);
        Splash_activity.AdsCount++;
        if (Splash_activity.AdsCount > 0 && Splash_activity.AdsCount % 2 == 0) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();
            }
        }
    }
}
