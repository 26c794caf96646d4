/*
 * Lets the user pick a start and an end on two seek bars and writes that stretch of a video to a
 * sibling file. onCreate reads the playlist, index and length from the intent and wires both bars
 * to refresh the time labels. save checks the range, builds the target name and calls trim. On
 * success it has the media scanner index the file and returns to the video list.
 */
package com.video.saxvideoplayer;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Cuts the part between a start and an end out of the video at index "video" of the list "arr",
 * into a new file beside it. The samples are copied as they are, without re-encoding.
 */
public class TrimmerActivity extends AppCompatActivity {
    public SeekBar startBar;
    public SeekBar endBar;
    public TextView startText;
    public TextView endText;
    public VideoModle video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        // "arr" must hold a playlist and "video" an index into it. A missing list or an
        // out-of-range index throws here, before any view is set up.
        ArrayList<VideoModle> videos = getIntent().getParcelableArrayListExtra("arr");
        video = videos.get(getIntent().getIntExtra("video", 0));
        // "duration" is in milliseconds. When it is missing, both bars have a maximum of 0, so
        // start equals end and every save is refused.
        int duration = getIntent().getIntExtra("duration", 0);
        ((TextView) findViewById(R.id.trimName)).setText(video.getName());
        startText = findViewById(R.id.trimStartTime);
        endText = findViewById(R.id.trimEndTime);
        startBar = findViewById(R.id.trimStart);
        endBar = findViewById(R.id.trimEnd);
        // Both bars run over 0..duration in milliseconds; the end starts at the video's end.
        startBar.setMax(duration);
        endBar.setMax(duration);
        endBar.setProgress(duration);
        SeekBar.OnSeekBarChangeListener showTimes = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(showTimes);
        endBar.setOnSeekBarChangeListener(showTimes);
        showTimes();
        findViewById(R.id.trimSave).setOnClickListener(v -> save());
    }

    private void showTimes() {
        // Locale.US keeps a point as the decimal separator, so a progress of 2500 ms shows as "2.5
        // s".
        startText.setText(String.format(Locale.US, "%s %.1f s", getString(R.string.start), startBar.getProgress() / 1000f));
        endText.setText(String.format(Locale.US, "%s %.1f s", getString(R.string.end), endBar.getProgress() / 1000f));
    }

    /**
     * Writes "name_cut.ext" beside the original, has the media scanner add it and returns to the
     * list. An end that is not after the start writes nothing.
     */
    private void save() {
        long start = startBar.getProgress();
        long end = endBar.getProgress();
        if (end <= start) {
            Toast.makeText(this, "The end must come after the start", Toast.LENGTH_SHORT).show();
            return;
        }
        File source = new File(video.getUri());
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // For "clip.mp4" the extension is ".mp4" and the target is "clip_cut.mp4". A name without
        // a dot gets "_cut" at its end, so "clip" becomes "clip_cut".
        String extension = dot < 0 ? "" : name.substring(dot);
        File target = new File(source.getParent(), name.substring(0, name.length() - extension.length()) + "_cut" + extension);
        try {
            // The bars count milliseconds and MediaExtractor counts microseconds, so 2500 ms
            // becomes 2500000.
            trim(source.getPath(), target.getPath(), start * 1000, end * 1000);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failed trim can leave a partly written file, so the target is removed before the
            // failure is reported.
            target.delete();
            Toast.makeText(this, "Can not cut this video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(target));
        sendBroadcast(mediaScanIntent);
        Toast.makeText(this, "Saved " + target.getName(), Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, AllVideoActivity.class));
        finish();
    }

    /**
     * Copies every sample whose time lies in [startUs, endUs) of every track, its time moved back
     * by startUs.
     */
    private static void trim(String source, String target, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(source);
        MediaMuxer muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int[] tracks = new int[extractor.getTrackCount()];
        // The buffer holds one sample at a time. It starts at 1 MiB and grows to the largest
        // KEY_MAX_INPUT_SIZE any track declares.
        int bufferSize = 1 << 20;
        for (int i = 0; i < tracks.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
            // Selecting every track makes audio and video samples arrive interleaved in one loop.
            // tracks maps each extractor index to the muxer's index for it.
            extractor.selectTrack(i);
            tracks[i] = muxer.addTrack(format);
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        muxer.start();
        // A negative size marks the end of the data and ends the loop. Samples at or past endUs
        // are skipped, but reading goes on to the end of the file.
        while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
            long time = extractor.getSampleTime();
            if (time >= startUs && time < endUs) {
                info.offset = 0;
                // Times shift so the cut starts at zero: with startUs 2500000, a sample at 3000000
                // is written at 500000.
                info.presentationTimeUs = time - startUs;
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
            }
            extractor.advance();
        }
        // The muxer accepts addTrack only before start, which is why every track is added first.
        // Stopping it finishes the file before release.
        muxer.stop();
        muxer.release();
        extractor.release();
    }
}
