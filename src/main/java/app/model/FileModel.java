/*
 * A picker entry with a title, a path and a duration text, all fixed at creation, plus a selected
 * flag that can change. It is Parcelable, so it can travel in bundles and intents.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media file offered by the picker: its title, path, duration text, and whether it is ticked.
 */
public class FileModel implements Parcelable {
    private final String title;
    private final String path;
    private final String duration;
    private boolean selected;

    public FileModel(String title, String path, String duration) {
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other mixes up the fields.
     */
    protected FileModel(Parcel in) {
        title = in.readString();
        path = in.readString();
        duration = in.readString();
        // The selected flag is stored as one byte: 1 for true and 0 for false.
        selected = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileModel> CREATOR = new Creator<FileModel>() {
        @Override
        public FileModel createFromParcel(Parcel in) {
            return new FileModel(in);
        }

        @Override
        public FileModel[] newArray(int size) {
            return new FileModel[size];
        }
    };
}
