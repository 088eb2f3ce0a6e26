/*
 * Lets the user pick an audio file, preview it in an ExoPlayer, choose a split second on a SeekBar
 * and cut the file into two MP3 outputs with FFmpeg. onCreate builds the player and opens the
 * picker. onActivityResult stores the picked Uri and resolved path and calls setupPlayer, which
 * prepares playback and calls loadDuration to size the SeekBar in whole seconds. currentProgress
 * (seconds) and currentPositionMs (milliseconds) hold the split point, and onProgressChanged keeps
 * them in step on every change of the SeekBar's value, including changes from the plus and minus
 * buttons. splitAudio runs two FFmpeg jobs, starting the second only after the first succeeds,
 * then passes both paths to AudioVideoShareActivity.
 */
package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.material.snackbar.Snackbar;
import com.syrorex.videomaker.adutils.AppOpenManager;

import ads.AdManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.SplitAudioBinding;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.IOException;
import java.util.Objects;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import utils.PathUtils;
import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;

public final class SplitAudioActivity extends AppCompatActivity implements Player.EventListener, SeekBar.OnSeekBarChangeListener {
    public String audioPath;
    public Uri audioPathUri;
    /**
     * Never assigned, so it stays 0, and onActivityResult matches picker results against 0.
     */
    private int pickRequestCode;
    public SplitAudioBinding binding;
    public SimpleExoPlayer exoPlayer;
    /**
     * Length of the picked audio in milliseconds, read by loadDuration and used as the upper bound
     * in splitAudio.
     */
    private long durationMs;
    /**
     * Split point in milliseconds, always currentProgress times 1000; set by loadDuration and
     * onProgressChanged and read by splitAudio.
     */
    private long currentPositionMs;
    /**
     * Track length truncated to whole seconds; it is the SeekBar maximum, so the split point moves
     * in one-second steps.
     */
    private int durationSeconds;
    /**
     * Split point in seconds, the SeekBar's unit.
     */
    private int currentProgress;
    public String outputAudio1;
    public String outputAudio2;

    /**
     * Reads the duration from the picked content Uri and puts the SeekBar at the middle of the
     * track. The SeekBar listener is already attached, so setProgress with a new value also runs
     * onProgressChanged, which seeks the player there. Example: 185000 ms gives 185 s, progress 92
     * and position 92000 ms, shown as 01:32.
     */
    private void loadDuration() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this, getAudioPathUri());
        // extractMetadata returns milliseconds as a string, or null when the key is unavailable,
        // in which case parseLong throws NumberFormatException.
        durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            // A failing release is only logged; the duration has already been read by this point.
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Truncates to whole seconds, e.g. 185999 ms gives 185; the (int) cast applies to
        // durationMs before the division.
        durationSeconds = (int) durationMs / 1000; // in seconds

        getBinding().seekBar.setMax(durationSeconds);
        currentProgress = durationSeconds / 2;
        currentPositionMs = currentProgress * 1000;
        getBinding().splitTimeTxt.setText(formatTime(currentPositionMs));
        getBinding().seekBar.setProgress(currentProgress);
        getBinding().splitTimeTxt.setText(formatTime(currentPositionMs));
    }

    public void OnChangeMusicBtn(View view) {
        pickAudio();

    }

    private void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // ACTION_GET_CONTENT replaces the ACTION_PICK set above; the picked item comes back in
        // onActivityResult under pickRequestCode.
        startActivityForResult(Intent.createChooser(intent, "Select Audio"), pickRequestCode);
        AppOpenManager.Companion.setPickFromIntent(this, true);
    }

    /**
     * Binds the player to the view, registers this activity as its listener and prepares the
     * resolved file path as a progressive source. It then calls loadDuration before starting
     * playback. loadDuration seeks to the midpoint through onProgressChanged, which clears
     * playWhenReady, so setPlayWhenReady(true) must come last for playback to begin at the split
     * point.
     */
    private void setupPlayer() {
        getBinding().audioconvertPlayerView.setUseController(true);
        getBinding().audioconvertPlayerView.requestFocus();
        getBinding().audioconvertPlayerView.setPlayer(getExoPlayer());
        getExoPlayer().addListener(this);
        //play audio--------
        String appKey = "Audiopicker";
        // The second argument is the user-agent string the data source factory passes along.
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, appKey);
        // Parses the filesystem path from PathUtils as a Uri, so the player reads the path while
        // loadDuration reads the content Uri.
        ExtractorMediaSource audioSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(Uri.parse(getAudioPath()));

        getExoPlayer().prepare(audioSource);
        loadDuration();

        getExoPlayer().setPlayWhenReady(true);
    }

    /**
     * Moves the split point one second later, stopping at durationSeconds. setProgress then fires
     * onProgressChanged, which updates currentPositionMs, the label and the player position; when
     * the value is already at the end, nothing changes and no callback runs.
     */
    public void OnPlus(View view) {
        currentProgress = getBinding().seekBar.getProgress();
        if (currentProgress < durationSeconds) {
            currentProgress += 1;
        }
        getBinding().seekBar.setProgress(currentProgress);
    }

    /**
     * Same as OnPlus but one second earlier, stopping at 0.
     */
    public void OnMinus(View view) {
        currentProgress = getBinding().seekBar.getProgress();
        if (currentProgress > 0) {
            currentProgress -= 1;
        }
        getBinding().seekBar.setProgress(currentProgress);
    }

    public void OnSplitAudio(View view) {
        splitAudio();
    }

    /**
     * Validates the split point, then cuts the part before it with the first FFmpeg job and the
     * part from it onward with a second job, started from the first job's completion callback.
     * Both jobs stream-copy with -c copy, without re-encoding. The progress dialog is shown before
     * the first job and dismissed on every completion path.
     */
    private void splitAudio() {
        // Rejects a split point under 100 ms or exactly at durationMs or durationMs - 100; e.g.
        // progress 0 gives 0 ms and shows the message.
        if (currentPositionMs < 100 || currentPositionMs == durationMs || currentPositionMs == durationMs - 100) {
            Snackbar.make(getBinding().card1, "Audio split time must be greater than zero or lest than audio duration", Snackbar.LENGTH_SHORT).show();
        } else {
            // The output path comes from SettingsStore with .mp3 appended; the same call is made
            // again for the second part inside the callback.
            setOutputAudio1(new SettingsStore(this).getSplitOutputPath() + ".mp3");
            // Starting at 00:00:00 and lasting until the split time keeps the first part.
            // formatTime gives MM:SS under an hour, so 92000 ms becomes 01:32 and the -t argument
            // reads 00:01:32.
            String[] commandSplitAudio1 = new String[]{
                    "-ss", "00:00:00",
                    "-t", "00:" + formatTime(currentPositionMs),
                    "-i", getAudioPath(),
                    "-c", "copy", getOutputAudio1()
            };
            ProgressDialogHolder.COMPANION.show(this, "Spliting Audio!!!", "Progress");
            // Returns at once; the lambda runs when the job ends, with its execution id and return
            // code.
            FFmpeg.executeAsync(commandSplitAudio1, (firstExecutionId, firstReturnCode) -> {
                if (firstReturnCode == Config.RETURN_CODE_SUCCESS) {
                    setOutputAudio2(new SettingsStore(this).getSplitOutputPath() + ".mp3");
                    // The second part starts at the split point, and -t is the whole track length,
                    // which covers the remaining time, so the copy runs to the end of the input.
                    // Example: 185000 ms split at 92000 ms gives -ss 00:01:32 -t 00:03:05.
                    String[] commandSplitAudio2 = new String[]{
                            "-ss", "00:" + formatTime(currentPositionMs),
                            "-t", "00:" + formatTime(durationMs),
                            "-i", getAudioPath(),
                            "-c", "copy", getOutputAudio2()
                    };
                    FFmpeg.executeAsync(commandSplitAudio2, (secondExecutionId, secondReturnCode) -> {
                        // Clears the progress callback when the second job ends, whatever its
                        // return code.
                        Config.enableStatisticsCallback(null);
                        if (secondReturnCode == Config.RETURN_CODE_SUCCESS) {
                            Toast.makeText(SplitAudioActivity.this, "Done", Toast.LENGTH_SHORT).show();
                            // Both output paths and a count of 2 go to the share screen; this
                            // activity then closes the dialog and finishes.
                            Intent shareIntent = new Intent(SplitAudioActivity.this, AudioVideoShareActivity.class);
                            shareIntent.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), getOutputAudio1());
                            shareIntent.putExtra(AudioVideoShareActivity.Companion.getItemPath2Key(), getOutputAudio2());
                            shareIntent.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 2);
                            startActivity(shareIntent);
                            ProgressDialogHolder.COMPANION.dismissDialog();
                            finish();

                        } else {
                            // A cancel code adds an error toast. Any non-success code shows the
                            // format message and closes the dialog, leaving the screen open for
                            // another attempt.
                            if (secondReturnCode == Config.RETURN_CODE_CANCEL) {
                                Toast.makeText(SplitAudioActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            }
                            Snackbar.make(SplitAudioActivity.this, getBinding().card1, "Select a valid Format audio", Snackbar.LENGTH_SHORT).show();
                            ProgressDialogHolder.COMPANION.dismissDialog();
                        }
                    });

                } else {
                    // The first job failed, so the second job is never started.
                    Config.enableStatisticsCallback(null);
                    if (firstReturnCode == Config.RETURN_CODE_CANCEL) {
                        Toast.makeText(SplitAudioActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                    Snackbar.make(SplitAudioActivity.this, getBinding().card1, "Select a valid Format audio", Snackbar.LENGTH_SHORT).show();
                    ProgressDialogHolder.COMPANION.dismissDialog();
                }
            });


            // Resets FFmpeg statistics and installs the progress callback after the first job is
            // queued; runOnUiThread puts the dialog text update on the main thread.
            Config.resetStatistics();
            Config.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
                ProgressDialogHolder.Companion holder = ProgressDialogHolder.COMPANION;
                holder.setMessage("Progress..." + holder.calculatePercent(statistics.getTime(), 10) + "%");
            }));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Anything but RESULT_OK, such as cancelling the chooser, closes the screen, since there is
        // no audio to split.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            // getData is the picked content Uri and PathUtils resolves it to a filesystem path;
            // appending "" turns a null result into the string "null".
            setAudioPathUri(data.getData());
            setAudioPath(PathUtils.getPath(this, getAudioPathUri()) + "");
            setupPlayer();

            // An interstitial is shown once the audio is loaded.
            AdManager adManager = AdManager.Companion.obtain(this);
            adManager.showInterstitial();
        } else {
            finish();
        }
    }

    /**
     * Builds the binding, action bar and player, attaches the SeekBar listener and opens the
     * picker straight away. The listener has to be attached before loadDuration sets the progress,
     * so that the player seeks to the midpoint.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(SplitAudioBinding.inflate(getLayoutInflater()));
        setContentView(getBinding().getRoot());

        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws if the theme provides no action bar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("Split Audio");
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector();
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();
        // The player is created before any audio is picked, so setupPlayer, onBackPressed and
        // onDestroy can use it without a null check.
        setExoPlayer(ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this), defaultTrackSelector, defaultLoadControl));

        getBinding().seekBar.setOnSeekBarChangeListener(this);
        pickAudio();



        final AdManager adManager = AdManager.Companion.obtain(this);
        adManager.loadBanner(this, getBinding().adLayoutContainer);



    }

    /**
     * Runs for user drags and for setProgress calls alike. Moving the split point pauses playback
     * and seeks to the whole-second position, so the user hears the split point. Example: progress
     * 45 gives 45000 ms and the label 00:45.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (getExoPlayer().getPlayWhenReady()) {
            getExoPlayer().setPlayWhenReady(false);
        }
        currentProgress = progress;
        currentPositionMs = currentProgress * 1000;
        getBinding().splitTimeTxt.setText(formatTime(currentPositionMs));
        getExoPlayer().seekTo(currentPositionMs);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Pauses playback after the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getExoPlayer().setPlayWhenReady(false);
    }

    /**
     * Up navigation follows the same path as back, so the player is paused.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Formats milliseconds as zero-padded MM:SS, or H:MM:SS from one hour up. Example: 3725000 ms
     * gives hours 1, remainder 125000, minutes 2 and seconds 5, so the result is 1:02:05.
     */
    public String formatTime(long millis) {
        String output = (int) millis == 0 ? ":" : "";
        int hours = (int) (millis / 3600000);
        long remainder = millis % 3600000;
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000 / 1000);


        String secondsText = "" + seconds;
        String minutesText = "" + minutes;


        if (seconds < 10) {
            secondsText = "0" + seconds;
        }

        if (minutes < 10) {
            minutesText = "0" + minutes;
        }

        if (hours > 0) {
            output = hours + ":";
        }
        output += minutesText + ":" + secondsText;

        return output;
    }

    /**
     * Pauses and releases the player; it must not be used after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getExoPlayer().setPlayWhenReady(false);
        getExoPlayer().release();
    }

    public SplitAudioBinding getBinding() {
        return this.binding;
    }

    public void setBinding(SplitAudioBinding binding) {
        this.binding = binding;
    }

    public SimpleExoPlayer getExoPlayer() {
        return this.exoPlayer;
    }

    public void setExoPlayer(SimpleExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public Uri getAudioPathUri() {
        return this.audioPathUri;
    }

    public void setAudioPathUri(Uri audioPathUri) {
        this.audioPathUri = audioPathUri;
    }

    public String getOutputAudio1() {
        return this.outputAudio1;
    }

    public void setOutputAudio1(String outputAudio1) {
        this.outputAudio1 = outputAudio1;
    }

    public String getOutputAudio2() {
        return this.outputAudio2;
    }

    public void setOutputAudio2(String outputAudio2) {
        this.outputAudio2 = outputAudio2;
    }
}
