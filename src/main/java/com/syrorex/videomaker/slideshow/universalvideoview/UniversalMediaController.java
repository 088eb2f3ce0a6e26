package com.syrorex.videomaker.slideshow.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrorex.videomaker.R;

/**
 * The play/pause button of a UniversalVideoView.
 */
public class UniversalMediaController extends LinearLayout {
    private final ImageView playPause;
    private UniversalVideoView videoView;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPause = new ImageView(context);
        playPause.setImageResource(R.drawable.ic_media_pause);
        playPause.setContentDescription(context.getString(R.string.play));
        playPause.setOnClickListener(view -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                playPause.setImageResource(R.drawable.ic_media_play);
            } else {
                videoView.start();
                playPause.setImageResource(R.drawable.ic_media_pause);
            }
        });
        addView(playPause, new LayoutParams(120, 120));
    }

    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }
}
