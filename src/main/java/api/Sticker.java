/*
 * Holds a sticker's title, URL and category as read-only values. There are no setters or
 * constructor parameters, so nothing in this class fills them.
 */
package api;

/**
 * A sticker of the sticker server.
 */
public class Sticker {
    private String title;
    private String url;
    private String category;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }
}
