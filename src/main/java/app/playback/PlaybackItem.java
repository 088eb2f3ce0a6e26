/*
 * A serializable pair of path and name for one audio file, filled through setters. FileListAdapter
 * sets both before handing it to PlaybackDialog.
 */
package app.playback;

import java.io.Serializable;

/**
 * The audio file that the playback dialog plays.
 */
public class PlaybackItem implements Serializable {
    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
