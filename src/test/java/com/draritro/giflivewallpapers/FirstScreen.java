/*
 * Prints a text summary of the first screen after a plain Robolectric start. describe() walks the
 * outer list of sections and each inner list on screen, and show() prints its lines.
 */
package com.draritro.giflivewallpapers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * README command 2: starts the app as its host does and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreen {

    /**
     * One line for the toolbar, then one per section: its title, how many items its list holds
     * and the names of the items laid out on screen.
     */
    static List<String> describe(MainActivity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Only rows attached as children are described, so sections off screen are left out.
        for (int i = 0; i < sections.getChildCount(); i++) {
            View row = sections.getChildAt(i);
            RecyclerView list = (RecyclerView) row.findViewById(R.id.sectionList);
            StringBuilder names = new StringBuilder();
            for (int j = 0; j < list.getChildCount(); j++) {
                names.append(j == 0 ? "" : ", ").append(((TextView) list.getChildAt(j).findViewById(R.id.nameTextView)).getText());
            }
            // The count is the adapter's full size, while the names cover only the items laid out,
            // so the count can be larger than the number of names listed.
            lines.add(((TextView) row.findViewById(R.id.sectionTitle)).getText() + " (" + list.getAdapter().getItemCount() + "): " + names);
        }
        return lines;
    }

    @Test
    public void show() {
        // Unlike AppDriver.start, this does not reset the static category and settings first.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (String line : describe(activity)) {
            System.out.println(line);
        }
    }
}
