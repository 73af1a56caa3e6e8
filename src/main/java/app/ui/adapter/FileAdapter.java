/*
 * Shows a directory listing as rows. Position 0 is the "Up..." row. Folders get a folder icon, and
 * files get the icon mapped to their extension or a default file icon. Checked rows are kept as
 * positions in selectedPositions. In single-select mode, checking a row drops the others, and
 * getSelectedFiles maps the positions back to items. The three view-id setters must be called
 * before any holder is created, because the FileViewHolder constructor reads those ids.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.lib.file.picker.R;
import app.file.browse.FileNavigator;
import app.file.filter.FileFilter;
import app.file.filter.FilterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileAdapter extends FilterableListAdapter<File> {

    //View IDs
    private int iconViewId;
    private int nameViewId;
    private int checkboxId;
    /**
     * Holds positions in the current items list, not files, so after the list changes they point
     * at whatever now sits at those positions.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    //Callbacks
    private BaseViewHolder.OnItemClickListener listener;

    //Icons related
    private HashMap<String, Integer> iconByExtension;


    //Filter related
    private FileFilter filterOptions;

    public FileAdapter(List<File> items, int layoutResId, FileFilter filterOptions, BaseViewHolder.OnItemClickListener listener) {
        super(items, layoutResId);
        this.listener = listener;
        this.filterOptions = filterOptions;
        //Assign file icons to extension types
        if (filterOptions != null && filterOptions.getExtensions() != null && !filterOptions.getExtensions().isEmpty()) {
            // Built only when the filter has extensions. If two FilterItems share an extension,
            // the later one's icon wins.
            iconByExtension = new HashMap<>();
            for (FilterItem filterItem : filterOptions.getExtensions()) {
                iconByExtension.put(filterItem.getExtension(), filterItem.getIconRes());
            }
        }
    }

    private int iconFor(File file) {
        // 0 means no mapped icon, and bind replaces it with the default file icon.
        int icon = 0;
        if (iconByExtension != null) {
            String extension = FileNavigator.getExtension(file);
            if (!TextUtils.isEmpty(extension)) {
                icon = iconByExtension.get(extension);
            }
        }
        return icon;
    }

    private boolean isMultiSelect() {
        return filterOptions != null ? filterOptions.isMultiSelect() : false;
    }

    private boolean isFolderSelectable() {
        return filterOptions != null ? filterOptions.isFolderSelectable() : false;
    }

    @Override
    public BaseViewHolder<File> createViewHolder(View view) {
        return new FileViewHolder(view, listener);
    }

    class FileViewHolder extends BaseViewHolder<File> {

        TextView nameView;
        ImageView iconView;
        CheckBox checkBox;
        //True while bind() is setting up the row
        boolean bound = false;

        public FileViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            nameView = (TextView) itemView.findViewById(nameViewId);
            iconView = (ImageView) itemView.findViewById(iconViewId);
            checkBox = (CheckBox) itemView.findViewById(checkboxId);
        }

        @Override
        public void bind(File item, final int position) {

            // Marks the setChecked call below as programmatic. RecyclerView rejects change
            // notifications while it is binding rows, so the refresh in the listener runs only for
            // a user tap.
            bound = true;

            // Position 0 always reads "Up...", whatever File sits there.
            nameView.setText(position == 0 ? "Up..." : item.getName());

            // The "Up" placeholder is not an existing directory, so position 0 is checked
            // separately to give it the folder icon.
            if (item.isDirectory() || position == 0) {
                iconView.setBackgroundResource(R.drawable.ic_folder);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                int icon = iconFor(item);
                if (icon == 0) {
                    icon = R.drawable.ic_file;
                }
                iconView.setBackgroundResource(icon);
            }

            // Folder-selectable mode shows a box on every row except "Up". Otherwise only file
            // rows get one.
            if (isFolderSelectable()) {
                checkBox.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            } else {
                checkBox.setVisibility(position == 0 || item.isDirectory() ? View.GONE : View.VISIBLE);
            }

            // A new listener is set before setChecked below, so a reused holder does not report
            // the change against its old position.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!isMultiSelect()) {
                            // Single select keeps only the new row. For example, checking row 3
                            // while row 5 is checked leaves [3], and the refresh unchecks row 5's
                            // box.
                            selectedPositions.clear();
                            if (!bound) {
                                notifyDataSetChanged();
                            }
                        }
                        // setChecked(true) in bind fires this again for a position already held,
                        // so the check avoids a duplicate.
                        if (!selectedPositions.contains(position)) {
                            selectedPositions.add(position);
                        }
                    } else {
                        // The Integer cast picks remove(Object). Without it, remove(int) would
                        // treat position 2 as the third element of the list.
                        selectedPositions.remove((Integer) position);
                    }
                }
            });

            // Restores the row's checked state. The listener fires here too, but bound is still
            // true.
            checkBox.setChecked(selectedPositions.contains(position));

            bound = false;
        }
    }


    public List<File> getSelectedFiles() {
        List<File> files = new ArrayList<>();
        for (Integer position : selectedPositions) {
            // Files come back in the order they were checked. getItem gives null for a position
            // that is no longer in range.
            files.add(getItem(position));
        }
        return files;
    }

    public FileAdapter setIconViewId(int iconViewId) {
        this.iconViewId = iconViewId;
        return this;
    }

    public FileAdapter setNameViewId(int nameViewId) {
        this.nameViewId = nameViewId;
        return this;
    }

    public void clearSelection() {
        // No notification is sent, so visible boxes keep their marks until their rows are bound
        // again.
        selectedPositions.clear();
    }

    public FileAdapter setCheckboxId(int checkboxId) {
        this.checkboxId = checkboxId;
        return this;
    }
}
