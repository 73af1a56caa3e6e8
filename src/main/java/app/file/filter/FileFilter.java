/*
 * Carries the picker's options, built with Builder. The extension list decides which files the
 * navigator lists and which icon the adapter shows for each. The two flags decide whether folders
 * can be checked and whether more than one row can be checked at once. The title text is kept
 * alongside.
 */
package app.file.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Filter used to modify selectable extensions, selection behaviour, and title.
 */
public class FileFilter {

    //Title text.
    private String title;

    //List of file extensions selectable through the file picker.
    private List<FilterItem> extensions;

    //Behaviour options
    //True if folders are selectable.
    private boolean folderSelectable = false;

    //True if multiple files are selectable.
    private boolean multiSelect = false;

    private FileFilter(Builder builder) {
        // Keeps the builder's own list rather than a copy, so later extensions() calls on the same
        // builder also change this filter.
        extensions = builder.extensions;
        multiSelect = builder.multiSelect;
        folderSelectable = builder.folderSelectable;
        title = builder.title;
    }

    /**
     * Null when extensions() was never called. Readers treat null and empty the same way and
     * accept every file.
     */
    public List<FilterItem> getExtensions() {
        return extensions;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isFolderSelectable() {
        return folderSelectable;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both flags start false, and title and extensions start null.
     */
    public static final class Builder {
        private String title;
        private List<FilterItem> extensions;
        private boolean multiSelect;
        private boolean folderSelectable;

        public Builder() {
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder multiSelect(boolean val) {
            multiSelect = val;
            return this;
        }

        /**
         * Appends to the list, so repeated calls add up and duplicates stay. Each extension needs
         * its leading dot, for example ".mp3", to match FileNavigator.getExtension.
         */
        public Builder extensions(FilterItem... extensions) {
            if (this.extensions == null) {
                this.extensions = new ArrayList<>();
            }
            Collections.addAll(this.extensions, extensions);
            return this;
        }

        public FileFilter build() {
            return new FileFilter(this);
        }

        public Builder folderSelectable(boolean folderSelectable) {
            this.folderSelectable = folderSelectable;
            return this;
        }
    }
}
