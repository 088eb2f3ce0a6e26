package model;

/**
 * One picked image of the slideshow: the file that goes into the video, and the file shown for
 * it once it has been edited or cropped.
 */
public class ImageItem {
    private String imagePath;
    private String editedPath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
        this.editedPath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEditedPath() {
        return editedPath;
    }

    public void setEditedPath(String editedPath) {
        this.editedPath = editedPath;
    }
}
