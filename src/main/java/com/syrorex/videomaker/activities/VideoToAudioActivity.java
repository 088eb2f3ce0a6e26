/*
 * Lets the user pick a video, previews it in a VideoView and extracts its audio track to an MP3
 * with FFmpeg. onCreate opens the picker, and onActivityResult stores the picked Uri and calls
 * initPlayer, which also sets the output path. VideoToMP3 therefore depends on a successful pick
 * before it runs. On success the output path goes to AudioVideoShareActivity and this screen
 * finishes; on failure the dialog closes and the screen stays open.
 */
package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrorex.videomaker.adutils.AppOpenManager;

import ads.AdManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.VideoToAudioBinding;

import java.io.File;
import java.util.Objects;

import utils.PathUtils;
import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;

public final class VideoToAudioActivity extends AppCompatActivity {
    public Uri videoPath;
    public String outputPath;
    /**
     * Never assigned, so it stays 0, and picker results are matched against 0.
     */
    private int pickRequestCode;
    /**
     * Appended to the SettingsStore path in initPlayer to form the output file name.
     */
    private String outputExtension = "mp3";

    public VideoToAudioBinding binding;

    public Uri getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(Uri videoPath) {
        this.videoPath = videoPath;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public VideoToAudioBinding getBinding() {
        return this.binding;
    }

    public void setBinding(VideoToAudioBinding binding) {
        this.binding = binding;
    }
    /**
     * Click handler that resolves the picked Uri to a file path, pauses the preview and runs one
     * FFmpeg job. -y overwrites an existing output, -f mp3 forces MP3 output, -ab 192000 sets a
     * 192 kbit/s audio bitrate and -vn drops the video stream. Progress compares elapsed FFmpeg
     * time with the VideoView duration in milliseconds.
     */
    public void VideoToMP3(final View v) {
        String[] commands = new String[]{
                "-y",
                "-i", new File(PathUtils.getPath(this, getVideoPath())).getAbsolutePath(),
                "-f", "mp3",
                "-ab", "192000",
                "-vn", getOutputPath()
        };
        ProgressDialogHolder.COMPANION.show(this, "Changing speed!!!", "Progress");
        getBinding().videoView.pause();
        FFmpeg.executeAsync(commands, (executionId, returnCode) -> {
            // The progress callback is cleared whatever the outcome.
            Config.enableStatisticsCallback(null);
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                Toast.makeText(VideoToAudioActivity.this, "Done", Toast.LENGTH_SHORT).show();
                Intent shareIntent = new Intent(VideoToAudioActivity.this, AudioVideoShareActivity.class);
                shareIntent.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), getOutputPath());
                shareIntent.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
                startActivity(shareIntent);
                ProgressDialogHolder.COMPANION.dismissDialog();
                finish();

            } else {
                Toast.makeText(VideoToAudioActivity.this, "Error", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.COMPANION.dismissDialog();
            }

        });


        // Statistics are reset and the callback installed after the job is queued; updates go
        // through runOnUiThread because they change the dialog text.
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            ProgressDialogHolder.Companion holder = ProgressDialogHolder.COMPANION;
            holder.setMessage("Progress..." + holder.calculatePercent(statistics.getTime(), getBinding().videoView.getDuration()) + "%");
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick closes the screen.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            setVideoPath(data.getData());
            initPlayer();
            AdManager adManager = AdManager.Companion.obtain(this);
            adManager.showInterstitial();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(VideoToAudioBinding.inflate(getLayoutInflater()));
        setContentView(getBinding().getRoot());

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        pickVideo();

        final AdManager adManager = AdManager.Companion.obtain(this);
        adManager.loadBanner(this, getBinding().adLayoutContainer);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds the output path, so a SettingsStore path P becomes P.mp3, then loads the picked Uri
     * into the VideoView with standard controls. Once the video is prepared it seeks to 500 ms
     * without starting playback.
     */
    public void initPlayer() {

        setOutputPath(new SettingsStore(this).getExtractedAudioPath());
        setOutputPath(getOutputPath() + "." + outputExtension);
        getBinding().videoView.setMediaController(new MediaController(this));
        getBinding().videoView.setVideoURI(getVideoPath());

        getBinding().videoView.setOnPreparedListener(mediaPlayer -> getBinding().videoView.seekTo(500));
    }

    /**
     * ACTION_GET_CONTENT overrides the ACTION_PICK set above; the chooser result comes back
     * through onActivityResult.
     */
    private void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "pick Video"), pickRequestCode);
        AppOpenManager.Companion.setPickFromIntent(this, true);
    }
}
