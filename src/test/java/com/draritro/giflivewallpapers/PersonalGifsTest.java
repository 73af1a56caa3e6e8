/*
 * Robolectric tests for the personal GIF category, which is position 8 of the menu list. Its add
 * button opens a FilePickerDialog fragment, the GIFs ticked there are copied into the "personal"
 * folder under the download storage path, and each row can delete its file. Small helpers find the
 * open picker among the activity's fragments and read the names shown in its rows. Tests that copy
 * files first grant storage permissions and make AsyncTasks run inline, so the work ends before
 * the asserts.
 */
package com.draritro.giflivewallpapers;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.dialog.FilePickerDialog;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.draritro.giflivewallpapers.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalGifsTest {

    /**
     * Creates any missing parent folders and overwrites an existing file. It returns the file so a
     * call can be passed on directly, and PreviewTest uses it too.
     */
    static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * Gives null when no picker fragment is attached, which is how the tests prove the picker
     * closed.
     */
    private static FilePickerDialog picker(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilePickerDialog) return (FilePickerDialog) fragment;
        }
        return null;
    }

    /**
     * Assumes the picker is open: with none, picker() gives null and this call throws.
     */
    private static RecyclerView pickerRows(MainActivity activity) {
        return (RecyclerView) picker(activity).getView().findViewById(app.lib.file.picker.R.id.recyclerview);
    }

    /**
     * Reads only the rows currently laid out as children, not every item the adapter holds.
     */
    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(app.lib.file.picker.R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static File personal() {
        // Appends "personal" to the storage path string without adding a separator of its own.
        return new File(DownloadChecker.getStoragePath(MyApplication.appContext) + "personal");
    }

    @Test
    public void pickedGifsAreCopiedAndListed() throws Exception {
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Runs AsyncTask background work on the calling thread, so copies are finished before the
        // asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File folder = Files.createTempDirectory("picked").toFile();
        write(new File(folder, "a.gif"), "GIF a");
        write(new File(folder, "b.gif"), "GIF b");
        // The text file and the subfolder test the filter: the picker lists the folder first, then
        // the GIFs, and leaves notes.txt out.
        write(new File(folder, "notes.txt"), "text");
        new File(folder, "sub").mkdir();
        MainActivity activity = start();
        // Written after start but before the add button is tapped, so the picker opens in this
        // folder, as the title check confirms.
        MyApplication.prefs.edit().putString("lastfilepath", folder.getPath()).commit();
        chooseCategory(activity, 8);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAdd).getVisibility());

        activity.findViewById(R.id.btnAdd).performClick();
        idle();
        RecyclerView rows = pickerRows(activity);
        assertEquals(folder.getPath(), ((TextView) picker(activity).getView().findViewById(app.lib.file.picker.R.id.tvTitle)).getText());
        assertEquals(Arrays.asList("Up...", "sub", "a.gif", "b.gif"), names(rows));
        // Row 0 is the "Up..." entry and row 1 is "sub", so rows 2 and 3 tick a.gif and b.gif.
        rows.getChildAt(2).findViewById(app.lib.file.picker.R.id.checkbox).performClick();
        rows.getChildAt(3).findViewById(app.lib.file.picker.R.id.checkbox).performClick();
        picker(activity).getView().findViewById(app.lib.file.picker.R.id.btnDone).performClick();
        idle();

        // Done closes the picker and copies both files, so the section title counts 2.
        assertNull(picker(activity));
        assertEquals("GIF b", new String(Files.readAllBytes(new File(personal(), "b.gif").toPath()), "UTF-8"));
        assertEquals("Personal (2)", FirstScreen.describe(activity).get(1).split(":")[0]);

        // The picker opens again where the files came from, and a folder row opens that folder.
        activity.findViewById(R.id.btnAdd).performClick();
        idle();
        // Row 1 is the empty "sub" folder, so opening it leaves only "Up...".
        pickerRows(activity).getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("Up..."), names(pickerRows(activity)));
    }

    /**
     * A GIF picked in the personal folder itself is already there, and keeps its content.
     */
    @Test
    public void aGifPickedFromThePersonalFolderItselfStays() throws Exception {
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The file exists before start, so the personal list already holds it when it is picked
        // again.
        write(new File(personal(), "a.gif"), "GIF a");
        MainActivity activity = start();
        MyApplication.prefs.edit().putString("lastfilepath", personal().getPath()).commit();
        chooseCategory(activity, 8);
        activity.findViewById(R.id.btnAdd).performClick();
        idle();
        pickerRows(activity).getChildAt(1).findViewById(app.lib.file.picker.R.id.checkbox).performClick();
        picker(activity).getView().findViewById(app.lib.file.picker.R.id.btnDone).performClick();
        idle();
        // The unchanged content and the count of 1 show that picking it neither emptied it nor
        // added a second entry.
        assertEquals("GIF a", new String(Files.readAllBytes(new File(personal(), "a.gif").toPath()), "UTF-8"));
        assertEquals("Personal (1)", FirstScreen.describe(activity).get(1).split(":")[0]);
    }

    /**
     * A rotation recreates the activity; the restored list keeps its category and so its add
     * button.
     */
    @Test
    public void theAddButtonStaysAfterARotation() {
        MainActivity activity = start();
        chooseCategory(activity, 8);
        activity.recreate();
        idle();
        MainActivity rotated = (MainActivity) MyApplication.currentActivity;
        assertNotSame(activity, rotated);
        assertEquals(View.VISIBLE, rotated.findViewById(R.id.btnAdd).getVisibility());
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        grant(WRITE_EXTERNAL_STORAGE);
        write(new File(personal(), "a.gif"), "a");
        write(new File(personal(), "b.gif"), "b");
        MainActivity activity = start();
        chooseCategory(activity, 8);
        RecyclerView list = section(activity, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Two files on disk give two rows. Deleting row 0 removes one row and one file, and shows
        // a toast.
        row(list, 0).deleteButton.performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, personal().listFiles().length);
        assertEquals("File deleted !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingTheReadPermissionClosesThePickerWithAMessage() {
        MainActivity activity = start();
        chooseCategory(activity, 8);
        // No permission is granted in this test, so opening the picker requests read access. The
        // request code is read back from the shadow rather than assumed.
        activity.findViewById(R.id.btnAdd).performClick();
        idle();
        assertNotNull(picker(activity));
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // -1 is PackageManager.PERMISSION_DENIED. Answering the real request with it closes the
        // picker and shows the permission-denied message.
        activity.onRequestPermissionsResult(requestCode, new String[]{READ_EXTERNAL_STORAGE}, new int[]{-1});
        idle();
        assertNull(picker(activity));
        assertEquals(activity.getString(R.string.txt_PermissionDenied), ShadowToast.getTextOfLatestToast());
    }
}
