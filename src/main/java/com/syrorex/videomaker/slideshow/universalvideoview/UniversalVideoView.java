package com.syrorex.videomaker.slideshow.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that reports playback to a callback and is driven by a UniversalMediaController.
 */
public class UniversalVideoView extends VideoView {
    private VideoViewCallback callback;
    private MediaPlayer player;
    private boolean autoRotation;
    private boolean fullscreen;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            player = mp;
            if (callback != null) {
                callback.onBufferingEnd(mp);
            }
        });
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setVideoView(this);
    }

    @Override
    public void start() {
        super.start();
        if (callback != null) {
            callback.onStart(player);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onPlayStateChanged(player);
        }
    }

    public interface VideoViewCallback {
        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onPlayStateChanged(MediaPlayer mediaPlayer);
    }
}
