/*
 * Lets the user choose a start and end time in a song with a range slider, preview that range, and
 * write the matching part of the file to a new file under Music/MyMp3Cutter. The file name, path
 * and duration arrive as intent extras; onCreate wires the views, and onStart builds and prepares
 * a fresh MediaPlayer each time the screen starts. Slider moves set the static startMs and endMs,
 * which are read by playback, the end-watcher thread and the cut. A WaveformLoader thread draws
 * the waveform, started from onResume whenever the static drawingDone flag is clear; onPause
 * clears it. The cut copies bytes in proportion to time and does no decoding.
 */
package com.syrorex.videomaker.activities.audiopicker.mymp3cutter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.syrorex.videomaker.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectSectionActivity extends AppCompatActivity {
    private Button cutButton;
    private CrystalRangeSeekbar rangeSeekbar;
    private Toolbar toolbar;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView durationView;
    private ImageView playPauseButton;
    /**
     * Static in milliseconds, so the selection is shared by every instance and carries over into
     * the next screen.
     */
    private static long startMs;
    private static long endMs;

    private MediaPlayer mediaPlayer;
    /** Pauses playback at the selected end; a pause stops it. */
    private Thread endWatcher;
    private AudioWaveformView waveformView;
    /**
     * The last start the slider reported; starting at -1 makes the first change count as a start
     * move.
     */
    private static long lastStartMs = -1;
    /**
     * Built from the song-uri extra's text, which serves as a file path when that extra holds a
     * plain path, as the picker sends.
     */
    private File audioFile;
    private Uri audioUri;

    public class WaveformLoader extends Thread {

        @Override
        public void run() {
            super.run();
            BufferedInputStream bufferedInputStream;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(audioFile));
            } catch (FileNotFoundException e) {
                // A file that can't be opened shows no waveform.
                e.printStackTrace();
                return;
            }
            // One byte becomes one sample, so the array is as long as the file; an empty file
            // draws nothing.
            int length = (int) audioFile.length();
            if (length == 0) {
                return;
            }
            int[] samples = new int[length];
            for (int i = 0; i < length; i++) {
                try {
                    // read gives 0 to 255, or -1 at end of stream; a failed read leaves 0 in that
                    // slot.
                    samples[i] = bufferedInputStream.read();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // drawWaveform sets drawingDone only once it gets a canvas, so this keeps retrying
            // until the surface exists.
            while (!AudioWaveformView.drawingDone) {
                waveformView.drawWaveform(samples);
            }
        }
    }

    // Busy-waits until playback passes the selected end, then restarts near the given position
    private void pauseAtEnd(long durationMs) {
        // Polls the position in a tight loop with no sleep; interrupting the thread, as a pause
        // does, ends it without touching the player.
        while (mediaPlayer.getCurrentPosition() < endMs) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
        }
        mediaPlayer.pause();
        mediaPlayer.seekTo(((int) durationMs) - 1);
        mediaPlayer.start();
    }

    private void onPlayPauseClicked(long durationMs, Thread thread, View view) {
       if (!mediaPlayer.isPlaying()) {
         // Playback always starts from the selected start, not from where it was paused.
         mediaPlayer.seekTo((int) startMs);
         mediaPlayer.start();
         playPauseButton.setImageResource(R.drawable.ic_media_pause);
         // A new watcher per play; the next pause interrupts the thread stored here.
         endWatcher = new Thread(() -> pauseAtEnd(durationMs));
         endWatcher.start();
       } else {
          mediaPlayer.pause();
          // thread is null before the first play.
          if (thread != null) {
              thread.interrupt();
          }
          playPauseButton.setImageResource(R.drawable.ic_media_play);
       }
     }

    private void saveCutSection(long durationMs, long fileLength, String fileName, View view) {
        // Both ends are mapped from time to bytes by scaleToSample, and bytes are copied one at a
        // time from startByte, so the cut lands on the proportional byte, not on an audio frame
        // edge.
        long startByte = scaleToSample(startMs, durationMs, fileLength);
        long byteCount = scaleToSample(endMs, durationMs, fileLength) - startByte;

        try {
            String outputFile = createOutputFile(fileName);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(audioFile));
            bufferedInputStream.skip(startByte);
            File file = new File(outputFile);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (byteCount > 0) {
                bufferedOutputStream.write(bufferedInputStream.read());
                byteCount--;
            }
            bufferedInputStream.close();
            bufferedOutputStream.close();
            // The screen closes only after both streams are closed; on an error, the trace is
            // printed and the screen stays open.
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onRangeChanged(Number minValue, Number maxValue) {
        startTimeView.setText(formatTime(minValue.longValue()));
        endTimeView.setText(formatTime(maxValue.longValue()));
        startMs = minValue.longValue();
        endMs = maxValue.longValue();
        // A changed start means the start thumb moved, so playback jumps to it; otherwise the end
        // moved, and playback jumps five seconds before it to preview, e.g. an end of 60000 ms
        // seeks to 55000.
        if (lastStartMs != startMs) {
            mediaPlayer.seekTo((int) startMs);
            lastStartMs = startMs;
            return;
        }
        mediaPlayer.seekTo(((int) endMs) - 5000);
    }

    private void onPlaybackCompleted(MediaPlayer player) {
        playPauseButton.setImageResource(R.drawable.ic_media_play);
        // After the song plays to its end, the button shows play again and the player rewinds to
        // the selected start.
        mediaPlayer.seekTo((int) startMs);
    }

    /**
     * Truncates to whole seconds and pads minutes and seconds to two digits without wrapping into
     * hours: 125000 ms gives "02:05", 999 ms gives "00:00", and 3725000 ms gives "62:05".
     */
    public String formatTime(long millis) {
        if (millis == 0) {
            return "00:00";
        }
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        String minutesText = "" + minutes;
        String secondsText = "" + seconds;
        if (minutes < 10) {
            minutesText = "0" + minutes;
        }
        if (seconds < 10) {
            secondsText = "0" + seconds;
        }
        return minutesText + ":" + secondsText;
    }

    String createOutputFile(String fileName) throws IOException {
        // The name gets a prefix, so "song.mp3" becomes Music/MyMp3Cutter/MyMp3Cuttersong.mp3 on
        // external storage.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/MyMp3Cutter/MyMp3Cutter" + fileName;
        File baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/MyMp3Cutter");
        File outputFile = new File(path);
        baseDir.mkdirs();
        // Throws IOException for any name that resolves outside the base folder, such as one with
        // "/../" segments.
        if (!outputFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        // createNewFile leaves an existing file as it is; the FileOutputStream opened later
        // truncates it.
        outputFile.createNewFile();
        return path;
    }

    // Maps a position in milliseconds to the proportional byte offset in the file
    long scaleToSample(long value, long total, long scaledTotal) {
        // Multiplies before dividing to keep precision: 30000 of 120000 ms in a 4800000-byte file
        // gives byte 1200000.
        return (scaledTotal * value) / total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_section);
        Intent intent = getIntent();
        String fileName = intent.getStringExtra(getResources().getString(R.string.music_file_name));
        this.audioUri = Uri.parse(intent.getStringExtra(getResources().getString(R.string.selected_song_uri)));
        // Falls back to 0 when the extra is missing.
        long durationMs = intent.getLongExtra(getResources().getString(R.string.duration), 0);
        this.toolbar = findViewById(R.id.toolbar_select_section);
        this.playPauseButton = findViewById(R.id.imageViewPlayPauseSelectSection);
        this.startTimeView = findViewById(R.id.textViewStart);
        this.endTimeView = findViewById(R.id.textViewEnd);
        this.durationView = findViewById(R.id.textViewDurationSelectSection);
        this.cutButton = findViewById(R.id.buttonSelectSection);
        this.rangeSeekbar = findViewById(R.id.rangeSeekbar);
        this.waveformView = findViewById(R.id.audioWaveform);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(fileName);
        this.durationView.setText(formatTime(durationMs));
        this.mediaPlayer = new MediaPlayer();
        this.audioFile = new File(this.audioUri.toString());
        // The length is read once here and used by every cut.
        long length = this.audioFile.length();
        this.rangeSeekbar.setMinValue(0.0f);
        // The slider runs in milliseconds, from 0 to the song's duration.
        this.rangeSeekbar.setMaxValue(durationMs);
        // endWatcher is read each time the click runs, so a pause gets the latest watcher thread.
        this.playPauseButton.setOnClickListener(view -> onPlayPauseClicked(durationMs, endWatcher, view));
        this.cutButton.setOnClickListener(view -> saveCutSection(durationMs, length, fileName, view));
        this.rangeSeekbar.setOnRangeSeekbarChangeListener(this::onRangeChanged);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mediaPlayer.stop();
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes the next onResume start a new loader to redraw.
        AudioWaveformView.drawingDone = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AudioWaveformView.drawingDone) {
            new WaveformLoader().start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh player replaces the last one and is prepared synchronously on each start. If
        // setDataSource or prepare fails, the player stays unprepared.
        this.mediaPlayer.release();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
        try {
            this.mediaPlayer.setDataSource(this, this.audioUri);
            this.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
