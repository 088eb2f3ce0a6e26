/*
 * A started, not bound, service: the first start command creates a MediaRecorder that writes AAC
 * in MP4 to the first free My Recording_N.mp4 in the recorder's folder, and stopping the service
 * ends the file and passes its path to onSavedListener. The recorder field is the only sign that a
 * recording is running.
 */
package com.syrorex.videomaker.admusic.tstk.soundrecorder;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import app.progress.SettingsStore;
import prefs.QualitySettings;

/**
 * Records the microphone into a new file of the recorder's folder while it runs: started by the
 * record button, stopped by the stop button.
 */
public class RecordingService extends Service {
    /** Told of each recording saved; the open list of saved recordings sets it. */
    public static OnSavedListener onSavedListener;
    private MediaRecorder recorder;
    private File file;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Further start commands while recording are ignored, so one file is written per run.
        if (recorder == null) {
            startRecording();
        }
        return START_STICKY;
    }

    private void startRecording() {
        File folder = new File(new SettingsStore(this).getRecordAudioPath());
        int count = 1;
        // count starts at 1 and goes up after each use, so names run My Recording_1.mp4, _2 and so
        // on until one does not exist.
        do {
            file = new File(folder, "My Recording_" + count++ + ".mp4");
        } while (file.exists());
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        // Without the high-quality setting, the platform's default sampling rate and bit rate are
        // used.
        if (QualitySettings.isHighQuality(this)) {
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(192000);
        }
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e("RecordingService", "recording failed", e);
            // Releasing and clearing the recorder here makes onDestroy skip stop and the listener,
            // so no path is reported for a failed start.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            if (onSavedListener != null) {
                onSavedListener.onRecordingSaved(file.getAbsolutePath());
            }
        }
        super.onDestroy();
    }

    public interface OnSavedListener {
        void onRecordingSaved(String path);
    }
}
