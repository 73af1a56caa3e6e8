/*
 * Robolectric tests of the picker parts that BaseFilePickerDialog uses: FileNavigator listing and
 * moving through temporary folders, and FileAdapter's checkboxes under single and multi select.
 * Listings reach the test through callback, which keeps in listed only the names from the latest
 * listing. Each test builds fresh temporary folders with folder(), so no files carry over between
 * tests.
 */
package app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.file.browse.FileNavigator;
import app.file.filter.FileFilter;
import app.file.filter.FilterItem;
import app.lib.file.picker.R;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.FileAdapter;
import app.ui.dialog.FileListCallback;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {
    private final List<String> listed = new ArrayList<>();
    private final FileListCallback callback = new FileListCallback() {
        @Override
        public void onFilesLoaded(String path, List<File> files) {
            // Cleared each time, so listed always holds only the newest listing.
            listed.clear();
            for (File file : files) listed.add(file.getName());
        }
    };

    private static File folder(String... names) throws Exception {
        File folder = Files.createTempDirectory("picker").toFile();
        for (String name : names) {
            // A trailing slash marks a folder and is stripped from the name: dir/ becomes an empty
            // folder named dir.
            File file = new File(folder, name.replace("/", ""));
            if (name.endsWith("/")) file.mkdir(); else file.createNewFile();
        }
        return folder;
    }

    private static FileFilter gifs(boolean multiSelect) {
        // Accepts .gif only; the match is case-sensitive, which is why b.GIF is left out below.
        return new FileFilter.Builder().multiSelect(multiSelect).extensions(new FilterItem(".gif", R.drawable.ic_file)).build();
    }

    @Test
    public void navigatorListsFoldersFirstThenAcceptedFilesByName() throws Exception {
        File folder = folder("Zed.gif", "apple.gif", "b.GIF", "notes.txt", "dir/", "Adir/");
        FileNavigator navigator = new FileNavigator(callback);
        navigator.setFilterOptions(gifs(true));
        assertTrue(navigator.navigateTo(folder.getPath()));
        // Up comes first, then folders, then accepted files, each group sorted with uppercase
        // before lowercase; b.GIF and notes.txt are dropped.
        assertEquals(Arrays.asList("Up", "Adir", "dir", "Zed.gif", "apple.gif"), listed);

        navigator.navigateTo(new File(folder, "dir").getPath());
        // An empty folder lists only the Up entry.
        assertEquals(Arrays.asList("Up"), listed);
        navigator.navigateUp();
        // Going up returns to the parent, whose first real entry is Adir.
        assertEquals("Adir", listed.get(1));

        // No filter lists every file; a missing folder changes nothing.
        navigator.setFilterOptions(null);
        navigator.navigateTo(folder.getPath());
        // Seven rows: Up, two folders and all four files.
        assertEquals(7, listed.size());
        // navigateTo still returns true for a missing folder, and the previous listing stays.
        assertTrue(navigator.navigateTo(new File(folder, "missing").getPath()));
        assertEquals(7, listed.size());
    }

    private static List<File> check(boolean multiSelect, int... positions) throws Exception {
        File folder = folder("a.gif", "b.gif", "sub/");
        // Mirrors a navigator listing by hand: Up at row 0, a folder at row 1 and GIFs at rows 2
        // and 3.
        List<File> files = new ArrayList<>(Arrays.asList(new File("Up"), new File(folder, "sub"), new File(folder, "a.gif"), new File(folder, "b.gif")));
        FileAdapter adapter = new FileAdapter(files, R.layout.item_file_picker, gifs(multiSelect), (BaseViewHolder.OnItemClickListener) null)
                .setIconViewId(R.id.ivImage).setNameViewId(R.id.tvName).setCheckboxId(R.id.checkbox);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<BaseViewHolder<File>> holders = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Each row gets its own holder, so every checkbox can still be reached after binding.
            holders.add(adapter.onCreateViewHolder(parent, 0));
            adapter.onBindViewHolder(holders.get(i), i);
        }
        // Neither the Up row nor the folder row offers a checkbox.
        assertEquals(View.GONE, holders.get(0).itemView.findViewById(R.id.checkbox).getVisibility());
        assertEquals(View.GONE, holders.get(1).itemView.findViewById(R.id.checkbox).getVisibility());
        for (int position : positions) {
            ((CheckBox) holders.get(position).itemView.findViewById(R.id.checkbox)).performClick();
        }
        return adapter.getSelectedFiles();
    }

    @Test
    public void singleSelectKeepsTheLastCheckedFileAndMultiSelectKeepsAll() throws Exception {
        List<File> single = check(false, 2, 3);
        assertEquals(Arrays.asList("b.gif"), Arrays.asList(single.get(0).getName()));
        assertEquals(1, single.size());
        List<File> multi = check(true, 2, 3);
        // Multi select returns both files, in row order.
        assertEquals(Arrays.asList(new File(multi.get(0).getParent(), "a.gif"), new File(multi.get(0).getParent(), "b.gif")), multi);
        // Clicking a.gif a second time unchecks it, which leaves only b.gif.
        assertEquals(1, check(true, 2, 3, 2).size());
    }
}
