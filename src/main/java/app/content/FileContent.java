/*
 * Lists the plain files directly inside a folder, sorted newest first by last-modified time, as
 * pairs of name and absolute path.
 */
package app.content;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The files of an output folder, newest first.
 */
public final class FileContent {
    private FileContent() {
    }

    public static ArrayList<FileItem> listFolder(String folderPath) {
        ArrayList<FileItem> items = new ArrayList<>();
        File[] files = new File(folderPath).listFiles(File::isFile);
        // listFiles returns null when the path is not a readable folder, and this method then
        // returns an empty list.
        if (files == null) {
            return items;
        }
        // Comparing b with a sorts in descending order. For example, files modified at times 100
        // and 200 come out with the 200 file first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            items.add(new FileItem(file.getName(), file.getAbsolutePath()));
        }
        return items;
    }

    public static final class FileItem {
        public final String name;
        public final String path;

        public FileItem(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }
}
