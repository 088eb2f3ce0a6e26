/*
 * Lets the user pick a video, previews it, and writes a reversed copy with FFmpeg. onCreate opens
 * the picker straight away, and onActivityResult either stores the picked Uri and starts the
 * preview or closes the screen. ReverseVideo opens a dialog whose two choices call
 * runReverseCommand with or without reversed audio. That command runs asynchronously and feeds a
 * shared progress dialog through the FFmpeg statistics callback. On success it opens the share
 * screen with the output path and finishes this one.
 */
package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.adutils.AppOpenManager;

import ads.AdManager;

import app.binding.ReverseVideoBinding;

import kotlin.io.FilesKt;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import utils.PathUtils;
import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;

public final class ReverseVideoActivity extends AppCompatActivity {
    public ReverseVideoBinding binding;
    /**
     * Request code for the picker; onActivityResult only accepts a result carrying this same
     * value.
     */
    private int requestCode;
    /**
     * Where FFmpeg writes; setupPlayer sets it first, then runReverseCommand replaces it with the
     * source extension appended.
     */
    public String outputPath;
    /**
     * Content Uri chosen in the picker; getVideoPath throws until onActivityResult has set it, so
     * no reverse can run before a pick.
     */
    public Uri videoPath;

    /**
     * Each dialog choice dismisses the dialog before starting the job; this one passes false, so
     * only the picture is reversed.
     */
    private static final void reverseVideoClicked(AlertDialog dialog, ReverseVideoActivity activity, View button) {
        dialog.dismiss();
        activity.runReverseCommand(false);
    }

    private static final void reverseWithAudioClicked(AlertDialog dialog, ReverseVideoActivity activity, View button) {
        dialog.dismiss();
        activity.runReverseCommand(true);
    }

    private static final void cancelClicked(AlertDialog dialog, View button) {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before anything calls getBinding, which throws while the field is
        // null.
        setBinding(ReverseVideoBinding.inflate(getLayoutInflater()));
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
        // A cancelled pick, or a result for another request, closes the screen
        // since there is no video to process.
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

    /**
     * Takes a View so it can serve as a click handler; a fresh dialog is built on every call.
     */
    public final void ReverseVideo(View view) {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_reverse_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(viewDialog).create();
        // The dialog has no title; that has to be requested before show() installs the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background lets the inflated layout show without the default dialog
        // frame around it.
        window.setBackgroundDrawableResource(R.color.transparent);
        ImageView reverseButton = viewDialog.findViewById(R.id.btn_reverse_video);
        reverseButton.setOnClickListener(button -> reverseVideoClicked(dialog, this, button));
        ImageView reverseWithAudioButton = viewDialog.findViewById(R.id.btn_reverse_video_with_audio);
        reverseWithAudioButton.setOnClickListener(button -> reverseWithAudioClicked(dialog, this, button));
        ImageView cancelButton = viewDialog.findViewById(R.id.btn_dialog_cancel);
        cancelButton.setOnClickListener(button -> cancelClicked(dialog, button));
        dialog.show();
    }

    public final void runReverseCommand(boolean withAudio) {
        // The progress dialog goes up first; both branches of reverseFinished dismiss it.
        ProgressDialogHolder.COMPANION.show(this, "Reversing Video!!!", "Progress");
        getBinding().videoView.pause();
        // The output keeps the source's container, e.g. a source at .../clip.mp4 gives the stored
        // reverse path followed by ".mp4".
        setOutputPath(new SettingsStore(this).getReverseOutputPath() + '.' + FilesKt.getExtension(new File(PathUtils.getPath(this, getVideoPath()))));
        // -y overwrites an existing output without asking; with only -vf reverse the frames run
        // backwards while any audio stream keeps its forward order.
        String[] command = {"-y", "-i", new File(PathUtils.getPath(this, getVideoPath())).getAbsolutePath(), "-vf", "reverse", getOutputPath()};
        if (withAudio) {
            command = new String[]{"-y", "-i", new File(PathUtils.getPath(this, getVideoPath())).getAbsolutePath(), "-vf", "reverse", "-af", "areverse", getOutputPath()};
        }
        // Runs in the background and calls reverseFinished with FFmpeg's return code when the job
        // ends.
        FFmpeg.executeAsync(command, (executionId, returnCode) -> reverseFinished(this, executionId, returnCode));
        // Resetting clears statistics left over from an earlier run. The callback is one static
        // setting on Config, and reverseFinished clears it again.
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> statisticsReceived(this, statistics));
    }

    /**
     * Any code other than success, cancellation included, shows Error and keeps the user on this
     * screen. Success hands the output path to AudioVideoShareActivity as a one-item list and
     * closes this screen.
     */
    private static final void reverseFinished(ReverseVideoActivity activity, long executionId, int returnCode) {
        // Cleared first so no late statistics reach the dialog after it has been dismissed.
        Config.enableStatisticsCallback(null);
        if (returnCode != Config.RETURN_CODE_SUCCESS) {
            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
            ProgressDialogHolder.COMPANION.dismissDialog();
            return;
        }
        Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, AudioVideoShareActivity.class);
        intent.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), activity.getOutputPath());
        intent.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
        activity.startActivity(intent);
        ProgressDialogHolder.COMPANION.dismissDialog();
        activity.finish();
    }

    private static final void statisticsReceived(final ReverseVideoActivity activity, final Statistics statistics) {
        // The dialog message is a view change, so the update is posted to the UI thread.
        activity.runOnUiThread(() -> updateProgress(statistics, activity));
    }

    private static final void updateProgress(Statistics statistics, ReverseVideoActivity activity) {
        ProgressDialogHolder.Companion companion = ProgressDialogHolder.COMPANION;
        // Output time is measured against the preview's duration, both in milliseconds; a reversed
        // clip is as long as its source, so no scaling is applied, e.g. 4000 of 8000 ms.
        companion.setMessage("Progress..." + companion.calculatePercent(statistics.getTime(), activity.getBinding().videoView.getDuration()) + '%');
    }

    public final void setupPlayer() {
        // Provisional output path; runReverseCommand overwrites it before FFmpeg uses it.
        setOutputPath(new SettingsStore(this).getReverseOutputPath());
        MediaController mediaController = new MediaController(this);
        getBinding().videoView.setMediaController(mediaController);
        getBinding().videoView.setVideoURI(getVideoPath());
        // Playback starts in videoPrepared once the player has loaded the Uri.
        getBinding().videoView.setOnPreparedListener(mediaPlayer -> videoPrepared(this, mediaPlayer));
    }

    private static final void videoPrepared(ReverseVideoActivity activity, MediaPlayer mediaPlayer) {
        activity.getBinding().videoView.start();
    }

    /**
     * Throws UninitializedPropertyAccessException when unset, so the return null below is never
     * reached; the other getters follow the same pattern.
     */
    public final ReverseVideoBinding getBinding() {
        if (this.binding != null) {
            return this.binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(ReverseVideoBinding binding) {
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
