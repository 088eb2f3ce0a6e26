// Stand-in for Mp4Composer (not served here): re-encodes the source into the destination with the
// filter's ffmpeg filter, through the mobile-ffmpeg replacement, and reports to its listener.
package com.daasuu.mp4compose.composer;

import android.media.MediaMetadataRetriever;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.marvhong.videoeffect.filter.GlFilter;

/**
 * Reads the source's duration from its metadata (0 if unreadable, leaving progress off) and
 * reports progress as ffmpeg's output time over it, capped at 1, from the ffmpeg thread; the end
 * result arrives on the main thread.
 */
public class Mp4Composer {
    private final String source;
    private final String destination;
    private GlFilter filter = new GlFilter();
    private Listener listener;

    public Mp4Composer(String source, String destination) {
        this.source = source;
        this.destination = destination;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        long duration = durationOf(source);
        String[] command = {"-y", "-i", source, "-vf", filter.getFfmpegFilter(), "-c:v", "libx264", "-preset", "ultrafast",
                "-pix_fmt", "yuv420p", "-c:a", "aac", destination};
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                listener.onCompleted();
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                listener.onCanceled();
            } else {
                listener.onFailed(new Exception("ffmpeg failed with " + returnCode));
            }
        });
        if (duration > 0) {
            Config.enableStatisticsCallback(statistics -> listener.onProgress(Math.min(1.0, statistics.getTime() / (double) duration)));
        }
        return this;
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
