/*
 * Lets the user pick one video, plays it as a preview, and on the Compress button runs ffmpeg to
 * write a smaller MP4 copy, then hands that file to the share screen. The pick starts at once in
 * onCreate, and onActivityResult either keeps the chosen Uri and a new output path or closes the
 * screen, so CompressVideo only runs with both set. Progress comes from ffmpeg statistics shown in
 * the shared progress dialog, which the completion callback closes.
 */
package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrorex.videomaker.adutils.AppOpenManager;

import java.util.Objects;

import ads.AdManager;
import app.binding.CompressVideoBinding;
import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;
import utils.PathUtils;

/**
 * Picks one video, previews it, and writes a smaller copy of it (half the size, stronger
 * compression) for the share screen.
 */
public class CompressVideoActivity extends AppCompatActivity {
    private final int pickRequestCode = 0;
    private CompressVideoBinding binding;
    private Uri videoUri;
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CompressVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pickVideo();
        AdManager.Companion.obtain(this).loadBanner(this, binding.adContainer);
    }

    private void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "pick Video"), pickRequestCode);
        AppOpenManager.Companion.setPickFromIntent(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick closes the screen, so no later step runs without a video.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            // SettingsStore gives a unique name without extension in the Video Compress folder; it
            // is checked against names that start with it plus a dot, so adding .mp4 keeps it
            // unique.
            outputPath = new SettingsStore(this).getCompressOutputPath() + ".mp4";
            binding.videoView.setMediaController(new MediaController(this));
            binding.videoView.setVideoURI(videoUri);
            binding.videoView.setOnPreparedListener(player -> binding.videoView.start());
            AdManager.Companion.obtain(this).showInterstitial();
        } else {
            finish();
        }
    }

    /** The Compress button. */
    public void CompressVideo(View view) {
        ProgressDialogHolder.COMPANION.show(this, "Compressing Video!!!", "Progress");
        binding.videoView.pause();
        // The scale filter halves the width and rounds it down to an even number, e.g. 1921 gives
        // trunc(480.25)*2 = 960, and -2 picks an even height that keeps the aspect; crf 32 trades
        // quality for size, and audio is re-encoded at 64 kbit/s.
        String[] command = {"-y", "-i", PathUtils.getPath(this, videoUri), "-vf", "scale=trunc(iw/4)*2:-2",
                "-c:v", "libx264", "-crf", "32", "-preset", "ultrafast", "-c:a", "aac", "-b:a", "64k", outputPath};
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            // Statistics are switched off once the run ends, so no further progress messages reach
            // the closed dialog.
            Config.enableStatisticsCallback(null);
            ProgressDialogHolder.COMPANION.dismissDialog();
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                Intent share = new Intent(this, AudioVideoShareActivity.class);
                share.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), outputPath);
                share.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
                startActivity(share);
                finish();
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
        // Counters are cleared for each run, and the percentage is computed from the encoded time
        // and the preview's duration, then shown on the UI thread.
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> runOnUiThread(() -> ProgressDialogHolder.COMPANION.setMessage(
                "Progress..." + ProgressDialogHolder.COMPANION.calculatePercent(statistics.getTime(), binding.videoView.getDuration()) + "%")));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
