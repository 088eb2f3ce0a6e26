/*
 * Builds a dialog that plays one audio file with a MediaPlayer prepared synchronously in
 * onCreateDialog, a play/pause toggle and a seek bar whose range is the file's duration in
 * milliseconds. While the file plays, the progressUpdate runnable reposts itself on the
 * main-thread handler every 300 ms to move the bar and the elapsed time. Pausing, reaching the end
 * and destruction each remove that runnable. The player is released in onDestroy, and the nulled
 * field is what stops any update still queued.
 */
package app.recorder;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.syrorex.videomaker.R;

import java.io.IOException;

import app.playback.PlaybackItem;
import app.progress.TimeFormatter;

/**
 * Plays one audio file: its name, a play/pause button, a seek bar and the elapsed and total time.
 */
public class PlaybackDialog extends DialogFragment {
    private static final String ARG_ITEM = "playback_item";
    /**
     * Main-looper handler, so the progress updates touch the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView elapsedText;

    /**
     * Reads the position in milliseconds, which matches the seek bar's range: for a 95,000 ms file
     * at 42,000 ms the bar sits at 42,000 of 95,000.
     */
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                elapsedText.setText(TimeFormatter.format(mediaPlayer.getCurrentPosition()));
                // Reschedules itself only while the player exists; once onDestroy nulls it the
                // chain ends.
                handler.postDelayed(this, 300);
            }
        }
    };

    /**
     * The item travels in the arguments bundle, so it is available again when the framework
     * recreates the dialog.
     */
    public PlaybackDialog newInstance(PlaybackItem item) {
        PlaybackDialog dialog = new PlaybackDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PlaybackItem item = (PlaybackItem) requireArguments().getSerializable(ARG_ITEM);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_playback, null, false);
        ((TextView) view.findViewById(R.id.file_name_text)).setText(item.getName());
        playButton = view.findViewById(R.id.play_button);
        seekBar = view.findViewById(R.id.seek_bar);
        elapsedText = view.findViewById(R.id.elapsed_text);
        TextView lengthText = view.findViewById(R.id.length_text);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(item.getPath());
            // prepare() blocks until the file is ready, so the duration can be read straight after
            // it; if setDataSource or prepare throws, the trace is printed and the dialog is still
            // built.
            mediaPlayer.prepare();
            seekBar.setMax(mediaPlayer.getDuration());
            lengthText.setText(TimeFormatter.format(mediaPlayer.getDuration()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // At the end of the file the player is rewound rather than released, so the play button
        // can start it again.
        mediaPlayer.setOnCompletionListener(player -> stopPlaying());
        playButton.setOnClickListener(v -> {
            // The toggle follows the player's own state, not a separate flag.
            if (mediaPlayer.isPlaying()) {
                pausePlaying();
            } else {
                startPlaying();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls from progressUpdate arrive here with
                // fromUser false, so they never seek back.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                    elapsedText.setText(TimeFormatter.format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }

    private void startPlaying() {
        mediaPlayer.start();
        // Posting at once starts the update chain; pausePlaying and stopPlaying remove it again.
        playButton.setImageResource(R.drawable.exo_icon_pause);
        handler.post(progressUpdate);
    }

    private void pausePlaying() {
        mediaPlayer.pause();
        playButton.setImageResource(R.drawable.ic_media_play);
        handler.removeCallbacks(progressUpdate);
    }

    private void stopPlaying() {
        // Updates stop first so a queued tick can't overwrite the reset progress of zero.
        handler.removeCallbacks(progressUpdate);
        mediaPlayer.seekTo(0);
        seekBar.setProgress(0);
        elapsedText.setText(TimeFormatter.format(0));
        playButton.setImageResource(R.drawable.ic_media_play);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release so no queued tick reads a released player.
        handler.removeCallbacks(progressUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
