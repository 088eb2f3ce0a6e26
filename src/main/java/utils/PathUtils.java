/*
 * Resolves a Uri to a file path by trying these in order: a file Uri's own path, a primary
 * external-storage document's path, the data column of the MediaStore row behind a media document,
 * the data column of the Uri itself, and finally a copy of the content in the app's cache folder.
 * Each lookup catches provider errors and returns null so that the next one is tried. getPath
 * returns null only when the cache copy also fails.
 */
package utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a file path: a file Uri's own path, the file behind a MediaStore or
 * storage document, or, for content that has no file, a copy in the app's cache.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids take the form type:rest, and a limit of 2 keeps any further colons in
            // the rest: "primary:DCIM/a:b.mp4" splits into "primary" and "DCIM/a:b.mp4".
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && "primary".equalsIgnoreCase(parts[0])) {
                // An id with nothing after the colon gives the storage root followed by a slash.
                return Environment.getExternalStorageDirectory() + "/" + (parts.length > 1 ? parts[1] : "");
            }
            if ("com.android.providers.media.documents".equals(authority) && parts.length > 1) {
                // The id's type picks the MediaStore table, and any type other than image or audio
                // is looked up among videos.
                Uri table = "image".equals(parts[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String path = dataColumn(context, ContentUris.withAppendedId(table, Long.parseLong(parts[1])));
                if (path != null) {
                    return path;
                }
            }
        }
        // Reached for every Uri that is not a document, and for documents the branches above did
        // not resolve.
        String path = dataColumn(context, uri);
        return path != null ? path : copyToCache(context, uri);
    }

    private static String dataColumn(Context context, Uri uri) {
        // try-with-resources closes the cursor and skips the close when query returned null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            // Only the first row is read; a null cursor, no rows or a null value all give null.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Not a provider that has a file behind it.
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = "picked";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The name stays generic.
        }
        // The copy is named after the display name, or "picked" when there is none, so two picks
        // with the same name overwrite each other in the cache.
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null, and then getPath gets null as well.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // Any read or write failure gives null, which getPath passes on to its caller.
            return null;
        }
    }
}
