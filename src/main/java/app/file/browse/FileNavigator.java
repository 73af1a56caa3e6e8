/*
 * Lists one directory for a file picker and hands the result to a FileListCallback. navigateTo
 * keeps subdirectories and any files whose extension passes the current FileFilter. It sorts them
 * with folders first, then by name, and puts a placeholder entry named "Up" at index 0. The last
 * directory reached is kept in currentPath, which navigateUp uses to move to the parent through
 * navigateTo. A filter set with setFilterOptions applies from the next navigateTo.
 */
package app.file.browse;

import android.text.TextUtils;

import app.ui.dialog.FileListCallback;
import app.file.filter.FileFilter;
import app.file.filter.FilterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helper class for navigating through files on the device and noticing changes via FileListCallback.
 */
public class FileNavigator {

    private FileFilter filterOptions;

    private FileListCallback listener;
    private String currentPath;

    public FileNavigator(FileListCallback listener) {
        this.listener = listener;
    }

    /**
     * Takes everything from the last dot in the full path, dot included, so "/sdcard/song.mp3"
     * gives ".mp3". Returns null when the path has no dot.
     */
    public static String getExtension(File file) {
        String name = file.getPath();
        int extStart = name.lastIndexOf(".");
        if (extStart < 0) {
            return null;
        }
        return name.substring(extStart);
    }

    /**
     * With no filter, or a null or empty extension list, every file passes. Otherwise the dotted
     * extension must equal a FilterItem extension exactly, with case counted, so ".MP3" does not
     * match ".mp3". A file with no extension is rejected.
     */
    private boolean accepts(File file) {
        if (filterOptions == null || filterOptions.getExtensions() == null || filterOptions.getExtensions().isEmpty()) {
            return true;
        }
        boolean result = false;
        String extension = getExtension(file);
        if (!TextUtils.isEmpty(extension)) {
            for (FilterItem filterItem : filterOptions.getExtensions()) {
                if (filterItem.getExtension().equals(extension)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void navigateUp() {
        // Does nothing before the first successful navigateTo, and does nothing at the root, where
        // getParentFile is null.
        if (currentPath != null) {
            File file = new File(currentPath);
            if (file.exists() && file.getParentFile() != null) {
                navigateTo(file.getParentFile().getAbsolutePath());
            }
        }
    }

    /**
     * Sets the options used to filter out specified types of file extensions.
     */
    public void setFilterOptions(FileFilter filterOptions) {
        this.filterOptions = filterOptions;
    }

    /**
     * Call to retrieve the list of files in a given directory.
     * The sorted list is passed to the listener.
     */
    public boolean navigateTo(String path) {
        File file = new File(path);

        // A missing path, or one that is not a directory, returns true without changing
        // currentPath or calling the listener.
        if (!file.exists() || !file.isDirectory()) {
            return true;
        }

        // Set before listing, so navigateUp still works from here even when the listing below
        // fails.
        currentPath = path;

        // listFiles is null when the directory cannot be read. The method then returns false and
        // the listener is not called.
        if (file.listFiles() == null) return false;

        List<File> filtered = new ArrayList<>();
        for (File child : file.listFiles()) {
            // Directories are kept whatever the filter says.
            if (child.isDirectory() || accepts(child)) {
                filtered.add(child);
            }
        }

        //Folders before files, then by name.
        Collections.sort(filtered, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                if (f1.isDirectory() && !f2.isDirectory()) {
                    return -1;
                } else if (!f1.isDirectory() && f2.isDirectory()) {
                    return 1;
                }
                // String.compareTo counts case, so "Zeta" sorts before "alpha".
                return f1.getName().compareTo(f2.getName());
            }
        });

        // This is not a real file. The adapter treats position 0 as the "Up..." row.
        filtered.add(0, new File("Up"));

        // Passes the path exactly as it was given to navigateTo, not the absolute form.
        listener.onFilesLoaded(path, filtered);

        return true;

    }

}
