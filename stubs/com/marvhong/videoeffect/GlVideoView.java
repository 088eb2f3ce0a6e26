// Stand-in for the video-effect library's GL video view (not served here): a plain view that hands
// the app a SurfaceTexture to play into and keeps the chosen filter; it renders nothing itself.
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.View;

import com.marvhong.videoeffect.filter.GlFilter;

public class GlVideoView extends View {
    private GlFilter filter = new GlFilter();

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands a new SurfaceTexture to the callback once the view is on screen. */
    public void setOnSurfaceTextureCreated(SurfaceCallback callback) {
        post(() -> callback.onSurfaceTextureCreated(new SurfaceTexture(0)));
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public interface SurfaceCallback {
        void onSurfaceTextureCreated(SurfaceTexture texture);
    }
}
