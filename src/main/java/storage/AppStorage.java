/*
 * Defines the slideshow's work folders under the external storage root and gives a recursive
 * delete and a byte copy for them. The folder fields are paths only: nothing here creates them,
 * and only copyFile makes folders, the target's parents.
 */
package storage;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The slideshow's work folders on external storage, emptied when a new slideshow starts, and the
 * file helpers used on them.
 */
public final class AppStorage {
    /**
     * Every other folder field resolves under this one, so deleting it with deleteFile clears them
     * all.
     */
    public static final File rootDir = new File(Environment.getExternalStorageDirectory(), "VideoMaker/.work");
    public static final File imageDir = new File(rootDir, "images");
    public static final File videoDir = new File(rootDir, "videos");
    public static final File audioDir = new File(rootDir, "audio");
    public static final File cacheDir = new File(rootDir, "cache");
    public static final File tempDir = new File(rootDir, "temp");

    private AppStorage() {
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        // listFiles gives null for a plain file or an unreadable folder, so only folders recurse.
        // A child's failed delete is not reported on its own, but the folder's own delete then
        // fails and false comes back.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if the folder can't be made, the FileOutputStream
            // below throws instead.
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing target, so the copy replaces it; both streams are
        // closed even when a read or write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
