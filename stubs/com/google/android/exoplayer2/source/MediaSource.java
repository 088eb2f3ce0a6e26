// Stand-in for ExoPlayer 2 (not served here): it keeps the player's state and reports it to its
// listeners; it decodes and draws nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.File;

/** A media file by Uri; the stand-in only checks that it can be read. */
public class MediaSource {
    private final Uri uri;

    MediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isReadable() {
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme)) {
            return true;
        }
        return uri.getPath() != null && new File(uri.getPath()).canRead();
    }
}
