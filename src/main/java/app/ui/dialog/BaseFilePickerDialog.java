/*
 * Shows a folder listing in a RecyclerView and returns the checked files. initViews builds the
 * FileAdapter and FileNavigator, which share filterOptions, and then asks PermissionHelper to go
 * ahead with a starting folder. Each listing the navigator makes comes back through onFilesLoaded,
 * which refills the adapter. Row clicks drive the navigator, and the done button passes
 * adapter.getSelectedFiles() to listener before dismissing. filterOptions must be set before
 * initViews runs, because both the adapter and the navigator take its value there.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.file.browse.FileNavigator;
import app.file.filter.FileFilter;
import app.lib.file.picker.R;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.FileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Browses folders and hands the checked files to the listener. Subclasses name the layouts and
 * view ids. A row click on row 0 goes up, on a folder opens it; files are picked with their
 * checkbox.
 */
public abstract class BaseFilePickerDialog extends BaseDialogFragment implements FileListCallback, BaseViewHolder.OnItemClickListener {

    /**
     * May stay null; the done button then only closes the dialog.
     */
    protected FilePickerDialog.OnFilesSelectedListener listener;
    /**
     * May be null; initViews then starts on external storage, and the same null goes to the
     * adapter and the navigator.
     */
    protected FileFilter filterOptions;

    private FileNavigator navigator;
    private FileAdapter adapter;
    private TextView titleView;

    protected abstract int getDialogLayout();

    protected abstract int getRecyclerViewId();

    protected abstract int getTitleViewId();

    protected abstract int getToolbarId();

    protected abstract int getDoneButtonId();

    protected abstract int getItemLayout();

    protected abstract int getImageViewId();

    protected abstract int getNameViewId();

    protected abstract int getCheckboxId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getDialogLayout(), container, false);
    }

    /**
     * Starts in the folder the filter's title names, when it is one, else on external storage.
     */
    @Override
    void initViews() {
        View view = getView();
        // Starts with no rows; rows arrive only through onFilesLoaded.
        adapter = new FileAdapter(new ArrayList<File>(), getItemLayout(), filterOptions, this)
                .setIconViewId(getImageViewId()).setNameViewId(getNameViewId()).setCheckboxId(getCheckboxId());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(getRecyclerViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        navigator = new FileNavigator(this);
        navigator.setFilterOptions(filterOptions);
        titleView = (TextView) view.findViewById(getTitleViewId());
        ((Toolbar) view.findViewById(getToolbarId())).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the toolbar reports nothing to the listener.
                dismiss();
            }
        });
        view.findViewById(getDoneButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFilesSelected(adapter.getSelectedFiles());
                dismiss();
            }
        });
        // Example: with no filter, or with a filter whose title is not an existing folder, the
        // start falls back to the external storage root.
        String path = filterOptions == null ? null : filterOptions.getTitle();
        if (path == null || !new File(path).isDirectory()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // The first listing is not loaded here; it is left to PermissionHelper, which receives the
        // starting path.
        PermissionHelper.runWithStoragePermission(this, path);
    }

    /**
     * Package-private, so PermissionHelper, which is in this package, can reach it, as it can
     * reach onPermissionDenied.
     */
    void openPath(String path) {
        navigator.navigateTo(path);
    }

    @Override
    public void onFilesLoaded(String path, List<File> files) {
        titleView.setText(path);
        // Cleared before the rows are replaced, so the adapter holds no selection left over from
        // the previous folder.
        adapter.clearSelection();
        adapter.clear();
        adapter.addAll(files);
    }

    @Override
    public void onItemClick(int position) {
        File file = adapter.getItem(position);
        // Row 0 always goes up, whatever item is there, because the navigator puts its Up entry
        // first. A click on a file row does nothing; files are picked only with their checkbox.
        if (position == 0) {
            navigator.navigateUp();
        } else if (file != null && file.isDirectory()) {
            openPath(file.getAbsolutePath());
        }
    }

    void onPermissionDenied() {
        // With storage access denied, the toast is shown and the dialog closes.
        Toast.makeText(getContext(), R.string.txt_PermissionDenied, Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionHelper together with this dialog.
        PermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }
}
