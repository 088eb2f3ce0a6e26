package com.syrorex.videomaker;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.syrorex.videomaker.activities.HomeActivity;
import com.syrorex.videomaker.adutils.AppOpenManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import common.AppState;
import model.ImageItem;

/**
 * The application: a singleton that starts the app-open ads and holds the slideshow being made.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /** Size of the slideshow's video frames. */
    public static int frameWidth = 480;
    public static int frameHeight = 480;
    /** The chosen part of the music, in milliseconds; the defaults mean all of it. */
    public static boolean isMusicEdited;
    public static int defaultMusicStart = 0;
    public static int defaultMusicEnd = 0;
    public static int defaultMusicDuration = 0;
    public static int musicStart;
    public static int musicEnd;
    public static int musicDuration;

    /** The device's images by album name, filled by loadImages(). */
    private final LinkedHashMap<String, ArrayList<String>> imageAlbums = new LinkedHashMap<>();
    /**
     * The picked images in slideshow order, in three lists kept index-aligned: the files that go
     * into the video (items), the files shown for them, and the picks as they came.
     */
    public final ArrayList<ImageItem> items = new ArrayList<>();
    private final ArrayList<ImageItem> secondaryItems = new ArrayList<>();
    private final ArrayList<ImageItem> tertiaryItems = new ArrayList<>();
    /** Stickers, filters and frames chosen for the video. */
    private final ArrayList<Object> stickers = new ArrayList<>();
    private final ArrayList<Object> filters = new ArrayList<>();
    private final ArrayList<Object> frameImages = new ArrayList<>();
    public boolean isAudioSelected;
    private boolean sessionStarted;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new AppOpenManager(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                // The session is the one the app's start sets up: the home screen has come up.
                if (activity instanceof HomeActivity) {
                    sessionStarted = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isSessionStarted() {
        return sessionStarted;
    }

    public LinkedHashMap<String, ArrayList<String>> getImageAlbums() {
        return imageAlbums;
    }

    public ArrayList<ImageItem> getPrimaryItems() {
        return items;
    }

    public ArrayList<ImageItem> getSecondaryItems() {
        return secondaryItems;
    }

    public ArrayList<ImageItem> getTertiaryItems() {
        return tertiaryItems;
    }

    public ArrayList<Object> getStickers() {
        return stickers;
    }

    public ArrayList<Object> getFilters() {
        return filters;
    }

    public ArrayList<Object> getFrameImages() {
        return frameImages;
    }

    /** Adds a picked image at the end of the slideshow. */
    public void addImage(String path) {
        items.add(new ImageItem(path));
        secondaryItems.add(new ImageItem(path));
        tertiaryItems.add(new ImageItem(path));
    }

    /** Forgets the picked images, in all three lists. */
    public void clearSelection() {
        items.clear();
        secondaryItems.clear();
        tertiaryItems.clear();
    }

    /** Forgets the slideshow being made: the picks, the music and the sticker. */
    public void clearSession() {
        clearSelection();
        stickers.clear();
        filters.clear();
        frameImages.clear();
        isAudioSelected = false;
        isMusicEdited = false;
        AppState.audioFile = null;
        AppState.stickerDrawable = null;
    }

    /** Starts a new slideshow. */
    public void reset() {
        imageAlbums.clear();
        clearSession();
    }

    /** Reads the device's images from MediaStore, grouped by album, newest first. */
    public void loadImages() {
        imageAlbums.clear();
        int count = 0;
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String album = cursor.getString(1) == null ? "" : cursor.getString(1);
                if (path == null) {
                    continue;
                }
                ArrayList<String> images = imageAlbums.get(album);
                if (images == null) {
                    images = new ArrayList<>();
                    imageAlbums.put(album, images);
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
