/*
 * Turns a video, whose file path arrives as an intent extra, into a GIF with FFmpeg. onCreate
 * reads the path, plays it in a VideoView and loads ads. VideoToGif builds the command and passes
 * it to runFfmpeg, which handles completion, the hand-off to the share screen and progress
 * updates. The extra key is exposed both as a static method and through the Companion instance,
 * for callers that start this activity.
 */
package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import ads.AdManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.VideoToGifBinding;

import java.util.Objects;

import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;

public final class VideoToGifActivity extends AppCompatActivity {

    /**
     * Single instance through which callers read the extra key.
     */
    public static final Companion Companion = new Companion();
    public String outputFilePath;
    public String videoPath;
    private VideoToGifBinding binding;

    /**
     * Runs the command asynchronously. On success it opens AudioVideoShareActivity with the single
     * output path and finishes; otherwise it shows an error and closes the dialog. The progress
     * callback is installed after the job is queued and cleared when the job ends, and its percent
     * compares FFmpeg time with the VideoView duration in milliseconds.
     */
    private void runFfmpeg(String[] commands) {
        FFmpeg.executeAsync(commands, (executionId, returnCode) -> {
            Config.enableStatisticsCallback(null);
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                Toast.makeText(VideoToGifActivity.this, "Done", Toast.LENGTH_SHORT).show();
                Intent shareIntent = new Intent(VideoToGifActivity.this, AudioVideoShareActivity.class);
                shareIntent.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), getOutputFilePath());
                shareIntent.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
                startActivity(shareIntent);
                ProgressDialogHolder.COMPANION.dismissDialog();
                finish();

            } else {
                Toast.makeText(VideoToGifActivity.this, "Error", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.COMPANION.dismissDialog();
            }

        });

        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            ProgressDialogHolder.Companion holder = ProgressDialogHolder.COMPANION;
            holder.setMessage("Progress..." + holder.calculatePercent(statistics.getTime(), binding.videoView.getDuration()) + "%");
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public String getOutputFilePath() {
        return this.outputFilePath;
    }

    public void setOutputFilePath(String outputFilePath) {
        this.outputFilePath = outputFilePath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Starts playback as soon as the VideoView has prepared the file.
     */
    public void setupPreparedListener() {
        binding.videoView.setOnPreparedListener(mediaPlayer -> binding.videoView.start());
    }

    /**
     * Pauses the preview, builds the .gif output path and runs the conversion. scale=500:-1 makes
     * the GIF 500 pixels wide with the height keeping the aspect ratio, -t 10 keeps at most the
     * first 10 seconds and -r 10 writes 10 frames per second, so a long clip yields up to 100
     * frames.
     */
    public void VideoToGif(final View v) {
        ProgressDialogHolder.COMPANION.show(this, "Creating GIF!!!", "Progress");
        binding.videoView.pause();
        setOutputFilePath(new SettingsStore(this).getGifOutputPath() + ".gif");
        String[] command = {"-y", "-i", getVideoPath(), "-vf", "scale=500:-1", "-t", "10", "-r", "10", getOutputFilePath()};
        runFfmpeg(command);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoToGifBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // requireNonNull throws NullPointerException if the starting intent lacks the video_path
        // extra, so callers must supply it.
        setVideoPath(Objects.requireNonNull(getIntent().getStringExtra(VIDEO_PATH)));


        binding.videoView.setMediaController(new MediaController(this));
        binding.videoView.setVideoPath(getVideoPath());
        setupPreparedListener();


        // The banner and the interstitial are both requested in onCreate, so an ad is requested as
        // soon as the screen opens.
        AdManager.Companion.obtain(this).loadBanner(this, binding.adLayoutContainer);

        AdManager.Companion.obtain(this).showInterstitial();
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getVideoPathKey() {
            return VideoToGifActivity.getVideoPathKey();

        }
    }

    /**
     * Intent extra key for the input video path, read in onCreate.
     */
    private static final String VIDEO_PATH = "video_path";

    public static final String getVideoPathKey() {
        return VideoToGifActivity.VIDEO_PATH;
    }
}
