/*
 * Lets the user pick a video, previews it, and writes a copy at a different speed with FFmpeg.
 * onCreate opens the picker, and a successful result stores the Uri and starts the preview; any
 * other result finishes the screen. ChangeSpeed reads the seek bar position and uses it to choose
 * a matching video timestamp factor and audio tempo. It runs the job asynchronously while FFmpeg
 * statistics update a shared progress dialog. On success shareResult passes the output path to the
 * share screen and closes this one.
 */
package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.syrorex.videomaker.adutils.AppOpenManager;

import ads.AdManager;

import app.binding.SlowMotionBinding;

import kotlin.io.FilesKt;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import utils.PathUtils;
import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;

public final class SlowMotionActivity extends AppCompatActivity {
    public SlowMotionBinding binding;
    /**
     * Request code for the picker; onActivityResult only accepts a result carrying this same
     * value.
     */
    private int requestCode;
    /**
     * Position used by the last run; ChangeSpeed sets it before starting, and updateProgress reads
     * it to scale the expected length.
     */
    private int speedIndex = 2;
    /**
     * Parallel arrays: one index selects both entries so picture and sound change speed by the
     * same amount.
     */
    private Double[] speedFactors;
    private Double[] audioTempos;
    public String outputPath;
    public Uri videoPath;

    public SlowMotionActivity() {
        // setpts factors and the matching atempo values, indexed by the seek bar position
        Double normalSpeed = 1.0d;
        // Position 0 gives setpts=0.5*PTS, halving timestamps so playback is twice as fast, with
        // atempo=2.0. Position 1 leaves both at normal speed. Position 2 gives setpts=1.5*PTS
        // with atempo=1/1.5. Position 3 gives setpts=2.0*PTS, half speed, with atempo=0.5.
        this.speedFactors = new Double[]{0.5d, normalSpeed, 1.5d, 2.0d};
        // 1 / 1.5d is the reciprocal of the 1.5 setpts factor, about 0.667, so the audio stretches
        // exactly as much as the video.
        this.audioTempos = new Double[]{2.0d, normalSpeed, 1 / 1.5d, 0.5d};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(SlowMotionBinding.inflate(getLayoutInflater()));
        setContentView(getBinding().getRoot());
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        pickVideo();
        AdManager.Companion.obtain(this).loadBanner(this, getBinding().adLayoutContainer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result closes the screen because no video was chosen.
        if (requestCode == this.requestCode && RESULT_OK == resultCode) {
            Intrinsics.checkNotNull(data);
            Uri uri = data.getData();
            Intrinsics.checkNotNull(uri);
            // setVideoPath must run before setupPlayer, which reads the Uri to load the preview.
            setVideoPath(uri);
            setupPlayer();
            AdManager.Companion.obtain(this).showInterstitial();
            return;
        }
        finish();
    }

    private final void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        // Replaces the action given to the constructor, so the chooser is built for GET_CONTENT
        // filtered to video MIME types.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "pick Video"), this.requestCode);
        AppOpenManager.Companion.setPickFromIntent(this, true);
    }

    public final void ChangeSpeed(View view) {
        ProgressDialogHolder.COMPANION.show(this, "Changing speed!!!", "Progress");
        getBinding().videoView.pause();
        // The seek bar position is used directly as the index into both arrays.
        this.speedIndex = getBinding().seekBar.getProgress();
        // The output keeps the source's container, e.g. a source ending in .mp4 gives the stored
        // slow-motion path followed by ".mp4".
        setOutputPath(new SettingsStore(this).getSlowMotionOutputPath() + '.' + FilesKt.getExtension(new File(PathUtils.getPath(this, getVideoPath()))));
        // At position 2 the graph reads [0:v]setpts=1.5*PTS[v];[0:a]atempo=0.6666666666666666[a].
        // Both labels are mapped explicitly, so a source with no audio stream leaves [0:a]
        // unmatched; FFmpeg then fails and the error branch runs. Video is re-encoded as MPEG-4 at
        // 2097k and 60 fps.
        FFmpeg.executeAsync(new String[]{"-y", "-i", new File(PathUtils.getPath(this, getVideoPath())).getAbsolutePath(), "-filter_complex", "[0:v]setpts=" + this.speedFactors[this.speedIndex] + "*PTS[v];[0:a]atempo=" + this.audioTempos[this.speedIndex] + "[a]", "-map", "[v]", "-map", "[a]", "-b:v", "2097k", "-r", "60", "-vcodec", "mpeg4", getOutputPath()},
                (executionId, returnCode) -> speedChangeFinished(this, executionId, returnCode));
        // Reset before enabling so progress counts only this run; speedChangeFinished clears the
        // static callback again.
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> statisticsReceived(this, statistics));
    }

    /**
     * Failure shows Error and keeps the preview screen open. Success dismisses the dialog and
     * leaves through shareResult.
     */
    private static final void speedChangeFinished(SlowMotionActivity activity, long executionId, int returnCode) {
        Config.enableStatisticsCallback(null);
        if (returnCode != Config.RETURN_CODE_SUCCESS) {
            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
            ProgressDialogHolder.COMPANION.dismissDialog();
            return;
        }
        Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show();
        ProgressDialogHolder.COMPANION.dismissDialog();
        activity.shareResult();
    }

    private static final void statisticsReceived(final SlowMotionActivity activity, final Statistics statistics) {
        // The dialog message is a view change, so the update is posted to the UI thread.
        activity.runOnUiThread(() -> updateProgress(statistics, activity));
    }

    /**
     * For example, a 10000 ms preview at position 3 expects 20000 ms of output, so the processed
     * output time is compared with 20000.
     */
    private static final void updateProgress(Statistics statistics, SlowMotionActivity activity) {
        ProgressDialogHolder.Companion companion = ProgressDialogHolder.COMPANION;
        // Both values are in milliseconds, measured against the source preview's duration at the
        // chosen speed.
        companion.setMessage("Progress..." + companion.calculatePercent(statistics.getTime(), (float) (activity.getBinding().videoView.getDuration() * activity.speedFactors[activity.speedIndex])) + '%');
    }

    /**
     * Sends a one-item list to the share screen and finishes, so Back from there does not return
     * here.
     */
    private final void shareResult() {
        Intent intent = new Intent(this, AudioVideoShareActivity.class);
        intent.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), getOutputPath());
        intent.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
        startActivity(intent);
        finish();
    }

    public final void setupPlayer() {
        // Provisional output path; ChangeSpeed overwrites it before FFmpeg uses it.
        setOutputPath(new SettingsStore(this).getSlowMotionOutputPath());
        MediaController mediaController = new MediaController(this);
        getBinding().videoView.setMediaController(mediaController);
        getBinding().videoView.setVideoURI(getVideoPath());
        getBinding().videoView.setOnPreparedListener(mediaPlayer -> videoPrepared(this, mediaPlayer));
    }

    private static final void videoPrepared(SlowMotionActivity activity, MediaPlayer mediaPlayer) {
        activity.getBinding().videoView.start();
    }

    /**
     * Throws UninitializedPropertyAccessException when unset, so the return null below is never
     * reached; the other getters follow the same pattern.
     */
    public final SlowMotionBinding getBinding() {
        if (this.binding != null) {
            return this.binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(SlowMotionBinding binding) {
        this.binding = binding;
    }

    public final Uri getVideoPath() {
        if (this.videoPath != null) {
            return this.videoPath;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoPath");
        return null;
    }

    public final void setVideoPath(Uri videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar Up arrow behaves like Back, which leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final String getOutputPath() {
        if (this.outputPath != null) {
            return this.outputPath;
        }
        Intrinsics.throwUninitializedPropertyAccessException("outputPath");
        return null;
    }

    public final void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
