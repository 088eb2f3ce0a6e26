package music;

/**
 * A track of the music list: its title, and its local file once downloaded, else its address.
 */
public class AudioItem {
    private final String title;
    private String path;
    private boolean downloaded;

    public AudioItem(String title, String path, boolean downloaded) {
        this.title = title;
        this.path = path;
        this.downloaded = downloaded;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
