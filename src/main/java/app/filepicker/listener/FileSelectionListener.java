package app.filepicker.listener;

import app.model.FileModel;

/**
 * Hears the picker's ticks: a file ticked, or a tick taken away.
 */
public interface FileSelectionListener {
    void onFileSelected(FileModel fileModel);

    void onFileDeselected(FileModel fileModel);
}
