package com.syrorex.videomaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media index, as far as the app reads it: images, videos and audio by file, with
 * their name, album and duration. Register files with add(); the app queries MediaStore's Uris.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Static, so rows outlive a single provider instance; install() is the only place they are
     * cleared.
     */
    private static final List<Object[]> ROWS = new ArrayList<>(); // id, kind, path, album, duration

    public static void install() {
        ROWS.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** kind is "images", "video" or "audio"; returns the file's content Uri. */
    public static Uri add(String kind, File file, String album, long durationMs) {
        // Ids start at 1 and follow add order, so the third file added after install() gets id 3.
        long id = ROWS.size() + 1;
        ROWS.add(new Object[]{id, kind, file.getAbsolutePath(), album, durationMs});
        return Uri.parse("content://media/external/" + kind + "/media/" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.get(1);
        // A collection Uri such as ".../audio/media" has only three segments, so the id is null
        // and every row of that kind matches.
        String id = segments.size() > 3 ? segments.get(3) : null;
        // The projection must not be null, since both the cursor and the loop below take its
        // columns and its length.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : ROWS) {
            if (!row[1].equals(kind) || (id != null && !id.equals(String.valueOf(row[0])))) {
                continue;
            }
            File file = new File((String) row[2]);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Columns come back in the caller's order; a column not named here is null.
                switch (projection[i]) {
                    case "_id": values[i] = row[0]; break;
                    case "_data": values[i] = row[2]; break;
                    case "_display_name": case "title": values[i] = file.getName(); break;
                    case "bucket_display_name": case "album": values[i] = row[3]; break;
                    case "duration": values[i] = row[4]; break;
                    // date_added reuses the id, so a file added later also reads as added later.
                    case "date_added": values[i] = row[0]; break;
                    default: values[i] = null;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
