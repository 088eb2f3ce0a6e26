package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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

/**
 * Picks a video, previews it, rewrites it at the speed chosen on the seek bar, then shares the
 * output file.
 */
public final class SlowMotionActivity extends AppCompatActivity {
    public SlowMotionBinding binding;
    /**
     * Never assigned, so the picker request and the result check both use 0.
     */
    private int requestCode;
    /**
     * Only a starting value; ChangeSpeed reads the seek bar before each use.
     */
    private int speedIndex = 2;
    private Double[] speedFactors;
    private Double[] audioTempos;
    public String outputPath;
    public Uri videoPath;

    public SlowMotionActivity() {
        // setpts factors and the matching atempo values, indexed by the seek bar position
        Double normalSpeed = Double.valueOf(1.0d);
        // Position 0 gives setpts=0.5*PTS, halving timestamps so playback is twice as fast, with
        // atempo=2.0. Position 1 leaves both at normal speed. Position 2 gives setpts=1.5*PTS
        // with atempo=1/1.5. Position 3 gives setpts=2.0*PTS, half speed, with atempo=0.5.
        this.speedFactors = new Double[]{Double.valueOf(0.5d), normalSpeed, Double.valueOf(1.5d), Double.valueOf(2.0d)};
        this.audioTempos = new Double[]{Double.valueOf(2.0d), normalSpeed, Double.valueOf(1 / 1.5d), Double.valueOf(0.5d)};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SlowMotionBinding inflate = SlowMotionBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar2);
        supportActionBar2.setDisplayShowHomeEnabled(true);
        pickVideo();
        AdManager forActivity = AdManager.Companion.obtain(this);
        FrameLayout lout = getBinding().adLayoutContainer;
        Intrinsics.checkNotNullExpressionValue(lout, "binding.adLayoutContainer");
        forActivity.loadBanner(this, lout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Any other result closes the screen because no video was chosen.
        if (requestCode == this.requestCode && -1 == resultCode) {
            Intrinsics.checkNotNull(data);
            Uri data2 = data.getData();
            Intrinsics.checkNotNull(data2);
            Intrinsics.checkNotNullExpressionValue(data2, "data!!.data!!");
            setVideoPath(data2);
            setupPlayer();
            AdManager.Companion.obtain(this).showInterstitial();
            return;
        }
        finish();
    }

    private final void pickVideo() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/*");
        // This replaces the action set above, so the chooser is built from a GET_CONTENT intent.
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(intent, "pick Video"), this.requestCode);
        AppOpenManager.Companion.setPickFromIntent(this, true);
    }

    public final void ChangeSpeed(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ProgressDialogHolder.COMPANION.show(this, "Changing speed!!!", "Progress");
        getBinding().videoView.pause();
        // The seek bar's maximum must stay at 3. A larger position runs past both arrays and
        // throws.
        this.speedIndex = getBinding().seekBar.getProgress();
        // Appends the source's extension to the base path, e.g. "out" plus "clip.mp4" gives
        // "out.mp4".
        setOutputPath(new SettingsStore(this).getSlowMotionOutputPath() + '.' + FilesKt.getExtension(new File(PathUtils.getPath(this, getVideoPath()))));
        // The graph reads [0:a], so the input must have an audio stream or ffmpeg fails. Changing
        // timestamps forces a re-encode, here mpeg4 at 60 fps and 2097k.
        FFmpeg.executeAsync(new String[]{"-y", "-i", new File(PathUtils.getPath(this, getVideoPath())).getAbsolutePath(), "-filter_complex", "[0:v]setpts=" + this.speedFactors[this.speedIndex].doubleValue() + "*PTS[v];[0:a]atempo=" + this.audioTempos[this.speedIndex].doubleValue() + "[a]", "-map", "[v]", "-map", "[a]", "-b:v", "2097k", "-r", "60", "-vcodec", "mpeg4", getOutputPath()},
                (executionId, returnCode) -> speedChangeFinished(this, executionId, returnCode));
        // Counters are cleared so progress covers this job only.
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> statisticsReceived(this, statistics));
    }

    private static final void speedChangeFinished(SlowMotionActivity activity, long executionId, int returnCode) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Config.enableStatisticsCallback(null);
        if (returnCode != 0) {
            Toast.makeText(activity, "Error", 0).show();
            ProgressDialogHolder.COMPANION.dismissDialog();
            return;
        }
        // Success path: exit code 0.
        Toast.makeText(activity, "Done", 0).show();
        ProgressDialogHolder.COMPANION.dismissDialog();
        activity.shareResult();
    }

    private static final void statisticsReceived(final SlowMotionActivity activity, final Statistics statistics) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(statistics, "statistics");
        // Statistics arrive off the UI thread, but the dialog text must be changed on it.
        activity.runOnUiThread(() -> updateProgress(statistics, activity));
    }

    private static final void updateProgress(Statistics statistics, SlowMotionActivity activity) {
        Intrinsics.checkNotNullParameter(statistics, "$statistics");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ProgressDialogHolder.Companion companion = ProgressDialogHolder.COMPANION;
        // Both values are in milliseconds, measured against the source preview's duration at the
        // chosen speed.
        companion.setMessage("Progress..." + companion.calculatePercent(statistics.getTime(), (float) (activity.getBinding().videoView.getDuration() * activity.speedFactors[activity.speedIndex])) + '%');
    }

    private final void shareResult() {
        Intent intent = new Intent(this, AudioVideoShareActivity.class);
        intent.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), getOutputPath());
        intent.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
        startActivity(intent);
        // Finishing here means Back from the share screen does not return to this one.
        finish();
    }

    public final void setupPlayer() {
        // The base path is reloaded on every pick, and ChangeSpeed adds the extension to it.
        setOutputPath(new SettingsStore(this).getSlowMotionOutputPath());
        MediaController mediaController = new MediaController(this);
        getBinding().videoView.setMediaController(mediaController);
        getBinding().videoView.setVideoURI(getVideoPath());
        getBinding().videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                SlowMotionActivity.videoPrepared(SlowMotionActivity.this, mediaPlayer);
            }
        });
    }

    private static final void videoPrepared(SlowMotionActivity activity, MediaPlayer it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getBinding().videoView.start();
    }

    public final SlowMotionBinding getBinding() {
        SlowMotionBinding slowMotionBinding = this.binding;
        if (slowMotionBinding != null) {
            return slowMotionBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(SlowMotionBinding slowMotionBinding) {
        Intrinsics.checkNotNullParameter(slowMotionBinding, "<set-?>");
        this.binding = slowMotionBinding;
    }

    public final Uri getVideoPath() {
        Uri uri = this.videoPath;
        if (uri != null) {
            return uri;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoPath");
        return null;
    }

    public final void setVideoPath(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<set-?>");
        this.videoPath = uri;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final String getOutputPath() {
        String str = this.outputPath;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("outputPath");
        return null;
    }

    public final void setOutputPath(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.outputPath = str;
    }
}
