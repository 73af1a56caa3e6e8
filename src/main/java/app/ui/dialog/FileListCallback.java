/*
 * Passes each listed path, with its rows, to whatever shows them.
 */
package app.ui.dialog;

import java.io.File;
import java.util.List;

/**
 * Receives each folder listing that FileNavigator makes.
 */
public interface FileListCallback {
    void onFilesLoaded(String path, List<File> files);
}
