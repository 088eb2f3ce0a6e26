package com.syrorex.videomaker;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import com.syrorex.videomaker.adutils.AppOpenManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import common.AppState;

/**
 * The application: a singleton that starts the app-open ads and holds the slideshow being made.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /** Size of the slideshow's video frames. */
    public static int frameWidth = 480;
    public static int frameHeight = 480;

    /** The device's images by album name, filled by loadImages(). */
    private final LinkedHashMap<String, ArrayList<String>> albums = new LinkedHashMap<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new AppOpenManager(this);
    }

    public LinkedHashMap<String, ArrayList<String>> getAlbums() {
        return albums;
    }

    /** Forgets the slideshow being made. */
    public void reset() {
        albums.clear();
    }

    /** Reads the device's images from MediaStore, grouped by album, newest first. */
    public void loadImages() {
        albums.clear();
        int count = 0;
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String album = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                ArrayList<String> images = albums.get(album == null ? "" : album);
                if (images == null) {
                    images = new ArrayList<>();
                    albums.put(album == null ? "" : album, images);
                }
                images.add(path);
                count++;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        AppState.imagesAvailable = count;
    }
}
