// Stand-in for ExoPlayer 2 (not served here): it keeps the player's state and reports it to its
// listeners; it decodes and draws nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long position;

    SimpleExoPlayer() {
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        report();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public int getPlaybackState() {
        return state;
    }

    /**
     * Does nothing here, while ExoPlayer applies the attributes and, when asked, manages audio
     * focus.
     */
    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
    }

    /** A source whose file can't be read fails with onPlayerError; any other becomes ready. */
    public void prepare(MediaSource source) {
        position = 0;
        state = STATE_BUFFERING;
        report();
        main.post(() -> {
            if (source.isReadable()) {
                state = STATE_READY;
                report();
            } else {
                state = STATE_IDLE;
                ExoPlaybackException error = new ExoPlaybackException("Source error: " + source.getUri());
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    /**
     * Unlike ExoPlayer, the position never advances with playback: it is the last seekTo value,
     * reset to 0 by prepare.
     */
    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void stop() {
        state = STATE_IDLE;
        report();
    }

    public void release() {
        listeners.clear();
        state = STATE_IDLE;
    }

    private void report() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
