/*
 * Carries one track's title, album name, duration and data string as a plain serializable bean;
 * the music list reads title, album name and duration through the getters, and toString prints
 * every field.
 */
package app.music;

import java.io.Serializable;

public class AudioFile implements Serializable {
    private String albumName;
    private String data;
    private String duration;
    private long trackId;
    private String title;
    private String url;

    public String getAlbumName() {
        return this.albumName;
    }

    public String getData() {
        return this.data;
    }

    /**
     * Duration is kept as text and shown unchanged in a list row, so any formatting must be done
     * before it is set.
     */
    public String getDuration() {
        return this.duration;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    // The id is not stored; trackId keeps its default value.
    public void setId(Long id) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ObMyMusic{id=" + this.trackId + ", title='" + this.title + "', album_name='" + this.albumName + "', duration='" + this.duration + "', data='" + this.data + "', url='" + this.url + "'}";
    }
}
