/*
 * Concrete file picker that gives BaseFilePickerDialog its layouts and view ids. The Builder
 * collects a selection listener and a FileFilter, and fromBuilder copies both into the new
 * dialog's fields. Either of them may be left null. Each get*Id override returns a fixed resource
 * from this library's R class.
 */
package app.ui.dialog;

import app.lib.file.picker.R;
import app.file.filter.FileFilter;

import java.io.File;
import java.util.List;

public class FilePickerDialog extends BaseFilePickerDialog {

    /**
     * The values are set on fields of the new instance, not passed through a Bundle.
     */
    private static FilePickerDialog fromBuilder(Builder builder) {
        FilePickerDialog dialog = new FilePickerDialog();
        dialog.listener = builder.listener;
        dialog.filterOptions = builder.filterOptions;
        return dialog;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.dialog_audio_picker;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerview;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.tvTitle;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getDoneButtonId() {
        return R.id.btnDone;
    }

    @Override
    protected int getItemLayout() {
        // Row layout that holds the image, name and checkbox views with the ids returned below.
        return R.layout.item_file_picker;
    }

    @Override
    protected int getImageViewId() {
        return R.id.ivImage;
    }

    @Override
    protected int getNameViewId() {
        return R.id.tvName;
    }

    @Override
    protected int getCheckboxId() {
        return R.id.checkbox;
    }

    /**
     * Each setter stores one value and returns the same builder, so calls can be chained before
     * build.
     */
    public static final class Builder {
        private OnFilesSelectedListener listener;
        private FileFilter filterOptions;

        public Builder() {
        }

        public Builder filterOptions(FileFilter val) {
            filterOptions = val;
            return this;
        }

        public Builder listener(OnFilesSelectedListener val) {
            listener = val;
            return this;
        }

        public FilePickerDialog build() {
            return FilePickerDialog.fromBuilder(this);
        }
    }

    /**
     * Receives the chosen items as File objects, despite the parameter name.
     */
    public interface OnFilesSelectedListener {
        void onFilesSelected(List<File> filePaths);
    }

}
