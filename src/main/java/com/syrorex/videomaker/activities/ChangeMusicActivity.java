/*
 * Runs a pick-then-save flow: onCreate opens a video chooser at once, the chosen video plays, and
 * PickMusic opens AudioPickerActivity for the sound. The windowed seek bar's percentages become
 * start and end times, in milliseconds, within the music. SaveVideo runs FFmpeg asynchronously to
 * copy the video stream and encode that cut of the music as AAC. A successful run opens
 * AudioVideoShareActivity with the single output file and closes this screen; any other return
 * code shows an error message.
 */
package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrorex.videomaker.activities.audiopicker.AudioPickerActivity;
import com.syrorex.videomaker.adutils.AppOpenManager;
import com.syrorex.videomaker.views.WindowedSeekBar;

import java.util.Objects;

import ads.AdManager;
import app.binding.ChangeMusicBinding;
import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;
import utils.MediaInfo;
import utils.PathUtils;

/**
 * Adds music to a video: pick the video, pick the music, choose the part of the music with the
 * windowed seek bar, and save a video whose sound is that part.
 */
public class ChangeMusicActivity extends AppCompatActivity {
    private static final int PICK_VIDEO = 0;
    private static final int PICK_MUSIC = 1;
    private ChangeMusicBinding binding;
    private String videoPath;
    private String musicPath;
    /**
     * All three are in milliseconds.
     */
    private long musicDuration;
    private long musicStart;
    private long musicEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChangeMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        binding.seekBar.setSeekBarChangeListener(new WindowedSeekBar.RangeChangeListener() {
            @Override
            public void onDragEnd(int touchState) {
            }

            @Override
            public void onRangeChanged(int leftPercent, int leftX, int rightPercent, int rightX, int width, int touchState) {
                // Example: a 200,000 ms song with thumbs at 25 and 75 gives start 50,000 and end
                // 150,000; the long duration keeps the product from overflowing an int before the
                // division.
                musicStart = musicDuration * leftPercent / 100;
                musicEnd = musicDuration * rightPercent / 100;
            }
        });
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
        // The screen opens by asking for the video; without one it finishes.
        startActivityForResult(Intent.createChooser(pick, "pick Video"), PICK_VIDEO);
        AppOpenManager.Companion.setPickFromIntent(this, true);
        AdManager.Companion.obtain(this).loadBanner(this, binding.adContainer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_VIDEO) {
            // Cancelling the chooser or returning no Uri closes the screen, since there is no
            // video to add music to.
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                finish();
                return;
            }
            videoPath = PathUtils.getPath(this, data.getData());
            binding.videoView.setMediaController(new MediaController(this));
            binding.videoView.setVideoPath(videoPath);
            // Playback starts once the video is prepared, not right after the path is set.
            binding.videoView.setOnPreparedListener(player -> binding.videoView.start());
        } else if (requestCode == PICK_MUSIC && resultCode == RESULT_OK && data != null) {
            // The picker gives a file path for a listed song and a Uri for one from another app.
            Object picked = data.getExtras().get("path");
            musicPath = picked instanceof Parcelable ? PathUtils.getPath(this, (Uri) picked) : (String) picked;
            musicDuration = MediaInfo.durationMs(musicPath);
            // The bar is sized to the screen width and its thumbs laid out before they are put at
            // 0 and 100 per cent, which spans the whole song.
            binding.seekBar.setViewWidth(getResources().getDisplayMetrics().widthPixels);
            binding.seekBar.getLayoutParams().width = binding.seekBar.getViewWidth();
            binding.seekBar.layoutThumbs();
            binding.seekBar.setLeftThumb(0);
            binding.seekBar.setRightThumb(100);
        }
    }


    /** The music button. */
    public void PickMusic(View view) {
        startActivityForResult(new Intent(this, AudioPickerActivity.class), PICK_MUSIC);
    }

    /** The save button: the video's picture with the chosen part of the music as its sound. */
    public void SaveVideo(View view) {
        // Saving before music is picked only tells the user.
        if (musicPath == null) {
            Toast.makeText(this, "Pick the music first", Toast.LENGTH_SHORT).show();
            return;
        }
        String output = new SettingsStore(this).getMusicOutputPath() + ".mp4";
        ProgressDialogHolder.COMPANION.show(this, "Adding Music!!!", "Progress");
        binding.videoView.pause();
        // -ss and -t sit before the second -i, so they cut the music input: the example range
        // gives -ss 50.0 -t 100.0. Math.max(1, …) keeps the length at least 1 ms (0.001 s) if the
        // thumbs meet. The video stream is copied and the cut audio encoded to AAC, -shortest ends
        // the file at the shorter stream, and -y overwrites an existing output.
        String[] command = {"-y", "-i", videoPath, "-ss", String.valueOf(musicStart / 1000.0), "-t",
                String.valueOf(Math.max(1, musicEnd - musicStart) / 1000.0), "-i", musicPath, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", "-shortest", output};
        // The progress dialog is dismissed for both outcomes.
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            ProgressDialogHolder.COMPANION.dismissDialog();
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                Intent share = new Intent(this, AudioVideoShareActivity.class);
                // One item is passed, so the share screen shows just the new file.
                share.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), output);
                share.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
                startActivity(share);
                finish();
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes this screen for the up arrow.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
